/*
 * Lets the user pick a school for an area, split into primary, middle and high school tabs. The
 * area comes from the location cached in the application, from a new location fix, or from an
 * AreaSelectedEvent after the user picks an area in SelectAreaActivity. Each valid area loads its
 * schools through SchoolListCallback. Location outcomes are announced as a SchoolLoadEvent whose
 * state is 1 from postSchoolLoaded and 2 from showLocateFailed. The activity is registered on the
 * EventBus from onCreate until onDestroy.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.SchoolPagerAdapter;
import com.calsazo.education.callback.AreaRequest;
import com.calsazo.education.event.AreaSelectedEvent;
import com.calsazo.education.event.SchoolLoadEvent;
import com.calsazo.education.location.LocationFetcher;
import com.calsazo.education.location.LocationListener;
import com.calsazo.education.model.AreaMode.AreaItem;
import com.calsazo.education.widget.TabPageViewLearnCircle;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class SelectSchoolActivity extends BaseFragmentActivity implements View.OnClickListener, LocationListener {

	private LocationFetcher locationHelper;

	private AMapLocation location;
	public String areaCode; // 区县件返回得代码
	public String provinceName; // 省名字
	public String cityName; // 城市名字
	public String districtName;// 县区
	TabPageViewLearnCircle tabView;

	public ArrayList<AreaItem> areaItems;

	private ViewGroup rootView;

	private SchoolPagerAdapter pagerAdapter;

	public int schoolLevel;

	private RelativeLayout selectAreaLayout;

	private TextView cityTextView, districtTextView;
	
	public int eventSchoolLevel;		// 事件发来的id
	public int eventLevel;

	private String[] tabTitles = { " 小学", "初中", "高中" };

	/**
	 * Posts state 1 on the default EventBus.
	 */
	static void postSchoolLoaded() {
		postSchoolLevel(1);
	}

	/**
	 * schoolLevel still has its default of 0 when the first load runs from the cached location.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) View.inflate(this, R.layout.select_school_activity, null);
		pagerAdapter = new SchoolPagerAdapter(getSupportFragmentManager(), this);
		tabView = new TabPageViewLearnCircle(this, tabTitles, pagerAdapter);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootView.addView(tabView.getContentView(), LayoutParams.FILL_PARENT, lp);

		tabView.selectPage(0);
		setContentView(rootView);
		mTitleTv.setText("选择学校");

		selectAreaLayout = (RelativeLayout) findViewById(R.id.select_area);
		selectAreaLayout.setOnClickListener(this);

		cityTextView = (TextView) findViewById(R.id.city_tv);
		districtTextView = (TextView) findViewById(R.id.district_tv);

		EventBus.getDefault().register(this); // 注册接收筛选的消息

		areaItems = new ArrayList<AreaItem>();

		// When no location is cached, or the cached one fails the area-code check, a
		// LocationFetcher is created with this activity as listener, and onLocated carries the
		// flow on.
		location = EDUApplication.getInstance().getLocation();
		if (location != null) {
			areaCode = location.getAdCode();
			if (!com.tencent.c.q.e(areaCode)) {
				provinceName = location.getProvince();
				cityName = location.getCity();
				districtName = location.getDistrict();
				cityTextView.setText(cityName);
				districtTextView.setText(districtName);
				loadDistrictSchools(areaCode, String.valueOf(schoolLevel));
			} else {
				locationHelper = new LocationFetcher(this, this);
			}
		} else {
			locationHelper = new LocationFetcher(this, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Unregistering matches the register call in onCreate; without it the bus would keep posting
	 * events to a destroyed activity.
	 */
	@Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.select_area: {
            // When all three names pass the check and the province and city names are the same,
            // the city name is replaced by the district name before opening SelectAreaActivity.
            // The change stays in the field.
            if (!com.tencent.c.q.e(provinceName) && !com.tencent.c.q.e(cityName) && !com.tencent.c.q.e(districtName)) {
              if (provinceName.equals(cityName)) {
                cityName = districtName;
              }
            }
			Intent intent = new Intent(this, SelectAreaActivity.class);
			intent.putExtra("province", provinceName);
			intent.putExtra("city", cityName);
			intent.putExtra("district", districtName);
			startActivity(intent);
            }
			break;
			default:
				break;
		}
	}

	/**
	 * 接收筛选的消息
	 * 
	 * @param event
	 */
	public void onEventMainThread(AreaSelectedEvent event) {
		// The district view is shown again because showLocateFailed may have hidden it. areaCode
		// is cleared and the event's ids are stored in schoolLevel, eventSchoolLevel and
		// eventLevel, then schools load with the empty code and the district id as level.
		districtTextView.setVisibility(View.VISIBLE);
		areaCode = "";
		districtName = event.districtName;
		schoolLevel = event.districtId;
		eventSchoolLevel = event.provinceId;
		cityName = event.cityName;
		provinceName = event.provinceName;
		eventLevel = event.cityId;
		cityTextView.setText(cityName);
		districtTextView.setText(districtName);
		loadDistrictSchools(areaCode, String.valueOf(schoolLevel));
	}

	/**
	 * The location is stored in the application even when it is then treated as a failure.
	 * Whatever the outcome, the fetcher is stopped and dropped, so one fetch gives at most one
	 * callback that is acted on.
	 */
	@Override
	public final void onLocated(AMapLocation location) {
		if (location != null) {
			EDUApplication.getInstance().setLocation(location);
			// A fix with both latitude and longitude below 0.000001, such as 0,0, is treated as
			// failed.
			if (location.getLatitude() < 0.000001 && location.getLongitude() < 0.000001) {
				// 定位失败
				showLocateFailed();
			} else {
				areaCode = location.getAdCode();
				if (!com.tencent.c.q.e(areaCode)) {
					provinceName = location.getProvince();
					cityName =  location.getCity();
					districtName = location.getDistrict();
					cityTextView.setText(cityName);
					districtTextView.setText(districtName);
					loadDistrictSchools(areaCode, String.valueOf(schoolLevel));
				} else {
					showLocateFailed();
				}
			}
		} else {
			// 定位失败
			showLocateFailed();
		}
		if (locationHelper != null) {
			locationHelper.stop();
			locationHelper = null;
		}
	}

	/**
	 * The parameter is the event state, not a location: 1 or 2 in this class.
	 */
	static void postSchoolLevel(int location) {
		SchoolLoadEvent event = new SchoolLoadEvent();
		event.state = location;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Hides the district, asks the user to choose by hand and posts state 2.
	 */
	private void showLocateFailed() {
		districtTextView.setVisibility(View.GONE);
		cityTextView.setText("未能定位所在城市，请手动选择");
		postSchoolLevel(2);
	}

	/**
	 * Each call makes a new AreaRequest for the given area code and level string, and
	 * SchoolListCallback gets the reply.
	 */
	private void loadDistrictSchools(String areaCode, String level) {
		AreaRequest mAreaRequest = new AreaRequest(this);
		mAreaRequest.setListener(new SchoolListCallback(this));
		mAreaRequest.loadSchools(areaCode, level);
	}

}
