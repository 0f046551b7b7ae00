/*
 * Lets the user pick a city and then a school, and saves that choice to the account. createView
 * reads the stored user info for its province and city ids. initViews wires both lists to click
 * listeners and starts a city load for the user's province. loadCities, loadSchools, saveSchool
 * and loadUserInfo each build a new request object with their own callback, which receives this
 * fragment.
 */
package com.calsazo.education;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.education.adapter.CityListAdapter;
import com.calsazo.education.adapter.SchoolListAdapter;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.AreaRequest;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.FrameFragment;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SchoolFragment extends FrameFragment {
  Activity activity = null;
  private View rootView;
  ListView cityList;
  ListView schoolList;
  CityListAdapter cityAdapter;
  SchoolListAdapter schoolAdapter;
  String areaName;
  String schoolName;
  String schoolId;
  /**
   * The -1 defaults are replaced in createView from the stored user info.
   */
  private int provinceId = -1;
  int cityId = -1;
  private int districtId = -1;
  String cityCode;
  UserInfo userInfo = null;
  int gradeIndex = -1;
  private TextView titleView;

  /**
   * Must run before initViews, which uses rootView and userInfo set here.
   */
  @Override
  protected final View createView(LayoutInflater inflater) {
    activity = getActivity();
    rootView = inflater.inflate(R.layout.school, null);
    userInfo = PreferenceStore.getUserInfo(activity);
    provinceId = userInfo.getProvince_id();
    cityId = userInfo.getCity_id();
    return rootView;
  }

  /**
   * The cities of the stored province load here, through ProvinceCitiesCallback. loadData is
   * empty, so nothing else loads when the fragment opens.
   */
  @Override
  protected final void initViews() {
    titleView = (TextView) rootView.findViewById(R.id.title);
    cityList = (ListView) rootView.findViewById(R.id.city_lv);
    schoolList = (ListView) rootView.findViewById(R.id.school_lv);
    cityList.setOnItemClickListener(new CityItemClickListener(this));
    schoolList.setOnItemClickListener(new SchoolItemClickListener(this));
    // The title with the grade in blue is shown only for a grade text longer than one character;
    // otherwise it is hidden.
    if (userInfo.getEdu_grade().length() > 1) {
      titleView.setText(Html.fromHtml("你的年级是<font color='#0091ff'>" + userInfo.getEdu_grade() + "</font>，请选择所在学校"));
    } else {
      titleView.setVisibility(View.GONE);
    }
    // The province id is sent as a string, so an id of 11 becomes "11".
    String pId = "" + provinceId;
    AreaRequest mAreaRequest = new AreaRequest(activity);
    mAreaRequest.setListener(new ProvinceCitiesCallback(this));
    mAreaRequest.loadCities(pId);
  }
  
  @Override
  public final void loadData() {}

  /**
   * Same area request as in initViews, but answered by AreaCitiesCallback.
   */
  public final void loadCities(String id) {
    AreaRequest mAreaRequest = new AreaRequest(activity);
    mAreaRequest.setListener(new AreaCitiesCallback(this));
    mAreaRequest.loadCities(id);
  }

  /**
   * Passes an empty second argument, so no extra filter value is given.
   */
  public final void loadSchools(String areaId) {
    AreaRequest mAreaRequest = new AreaRequest(activity);
    mAreaRequest.setListener(new SchoolsCallback(this));
    mAreaRequest.loadSchools(areaId, "");
  }

  /**
   * Sends the chosen area, school and city to the account API, and SaveSchoolCallback handles the
   * reply.
   */
  public final void saveSchool(String areaName, String areaId, String schoolName, String schoolId, int cityId) {
    RequestParams params = new RequestParams();
    params.put("edu_area", areaName);
    // areaId must be a decimal integer string, or Integer.valueOf throws NumberFormatException
    // before anything is sent.
    params.put("area_id", Integer.valueOf(areaId).intValue());
    params.put("edu_school", schoolName);
    params.put("edu_school_id", schoolId);
    params.put("city_id", cityId);
    AccountApi api = new AccountApi(activity);
    api.setListener(new SaveSchoolCallback(this));
    api.send(params);
  }

  /**
   * Reloads the account data, and UserInfoCallback receives it.
   */
  public final void loadUserInfo() {
    AccountApi accountApi = new AccountApi(activity);
    accountApi.setListener(new UserInfoCallback(this));
    Boolean.valueOf(true);
    accountApi.load();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(SchoolFragment.class.getName()); //统计页面
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(SchoolFragment.class.getName());
  }

}
