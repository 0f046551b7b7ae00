/*
 * Profile completion form for nickname, grade, area and school. The grade is picked in a dialog
 * built over the cached grade list, while area and school come back from AreaChoiceActivity and
 * SelectSchoolActivity through onActivityResult. Area changes and the nickname are each sent
 * through AccountApi with their own callbacks. The next button starts disabled and is enabled by
 * the name watcher or after an area or school result. The right close button finishes the screen,
 * and no back button is shown.
 */
package com.calsazo.education;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.GradeAdapter;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.ClickGuard;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息页面的填写信息页面
 * <p/>
 * 包括：
 * 	一：学生昵称，
 * 	二：年级,
 * 	三：地区,
 *
 */
public class PersonSetMsgActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout schoolLayout;
    private RelativeLayout areaLayout;
    /**
     * When set, the string form of its result member is passed to the area picker; this class
     * never assigns it.
     */
    JSONObject accountJson;

    EditText nameEdit;
    TextView gradeText;
    private TextView schoolText;
    private TextView areaText;
    Button nextButton;
    String grade;
    GradeAdapter gradeAdapter;
    private RelativeLayout gradeLayout;
    /**
     * Collects the province and city chosen on this screen.
     */
    UserInfo userInfo = new UserInfo();
    /**
     * Selected position in the grade list; it is -1 until a stored grade is matched or a listener
     * sets one.
     */
    int gradeIndex = -1;
    int schoolIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setmsg);
        // Requests the grade list when the cached count is zero or less, so the grade dialog has
        // items to show.
        if (ClickGuard.getGradeCount(this) <= 0) {
            EDUApplication.getInstance().loadGrades(0);
        }
        nameEdit = (EditText) findViewById(R.id.user_name);
        gradeText = (TextView) findViewById(R.id.user_grade);
        areaText = (TextView) findViewById(R.id.user_area);
        schoolText = (TextView) findViewById(R.id.user_school);

        nextButton = (Button) findViewById(R.id.next);
        //选择年级布局
        gradeLayout = (RelativeLayout) findViewById(R.id.rl_grade);
        //所在地区
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        //所在学校
        schoolLayout = (RelativeLayout) findViewById(R.id.rl_school);
        nextButton.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);

        nameEdit.addTextChangedListener(new PersonSetMsgWatcher(this));
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.textview_unpress);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_grade:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.grade_dialog_view, null);
                builder.setView(view);
                // The dialog is shown before its grid is filled; the views looked up below belong
                // to it.
                final AlertDialog dialog = builder.show();

                GridView gradeList = (GridView) view.findViewById(R.id.grade_list);
                TextView cancle =(TextView) view.findViewById(R.id.btn_cancel);
                TextView subMit =(TextView) view.findViewById(R.id.btn_sub);
                final ArrayList<GradeItem> grades = ClickGuard.getGrades(this);
                gradeAdapter = new GradeAdapter(this);
                gradeAdapter.addGrades(grades);
                gradeList.setAdapter(gradeAdapter);
                // On first opening, the grade whose name equals the stored edu_grade is
                // preselected; a match on the third item gives gradeIndex 2. With no match or no
                // stored grade, gradeIndex stays -1 and nothing is highlighted, while grade still
                // holds the stored name.
                if(-1 == gradeIndex){
                    UserInfo info= PreferenceStore.getUserInfo(this);
                    String edu_grade="";
                    if(info!=null){
                        edu_grade=info.getEdu_grade();
                    }

                    if(!TextUtils.isEmpty(edu_grade)){
                        int count = grades.size();
                        for (int i = 0; i < count; i++) {
                            GradeItem item = grades.get(i);
                            if(item.name != null && item.name.equals(edu_grade)){
                                gradeIndex = i;
                                break;
                            }
                        }
                    }else{
                        gradeIndex = -1;
                    }
                    gradeAdapter.setSelectedPosition(gradeIndex);
                    grade = edu_grade;
                }else{
                    gradeAdapter.setSelectedPosition(gradeIndex);
                    grade = grades.get(gradeIndex).name;
                }
                // The item listener receives the grade list, and the cancel and submit listeners
                // receive the dialog so they can close it.
                gradeList.setOnItemClickListener(new PersonGradeItemClickListener(this, grades));
                cancle.setOnClickListener(new GradeCancelClickListener(this, dialog));
                subMit.setOnClickListener(new GradeSubmitClickListener(this, dialog));

                break;
            case R.id.rl_area:
                System.out.println("rl_area"+userInfo.getEdu_area());
                Intent pro_intent = new Intent(this, AreaChoiceActivity.class);
                if(accountJson != null){
                    try {
                        // A missing result key raises JSONException, which is printed, and the
                        // picker then opens without the extra.
                        pro_intent.putExtra("account_json", ((JSONObject)accountJson.get("result")).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The area picker opens with request code 100; its reply is matched by result code
                // in onActivityResult.
                this.startActivityForResult(pro_intent, 100);
                break;
            case R.id.rl_school:
                Intent sch_intent = new Intent(this, SelectSchoolActivity.class);
                startActivityForResult(sch_intent, 20);
                break;
            case R.id.next:
                // The nickname is sent as loginname exactly as typed, without trimming.
                RequestParams params = new RequestParams();
					params.put("loginname", nameEdit.getText().toString());
                AccountApi request = new AccountApi(this);
                request.setCallback(new LoginNameUpdateCallback(this));
                request.submit(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent data) {
        // Branches are chosen by the result code arg1, not the request code: 100 carries province
        // and city, and 20 reports a chosen school. province_id and city_id must be decimal
        // integer strings, or parseInt throws.
        if (arg1 == 100) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String edu_province = bundle.getString("edu_province");
                String province_id = bundle.getString("province_id");
                String edu_city = bundle.getString("edu_city");
                String city_id = bundle.getString("city_id");
                userInfo.setProvince_id(Integer.parseInt(province_id));
                userInfo.setCity_id(Integer.parseInt(city_id));
                userInfo.setEdu_province(edu_province);
                userInfo.setEdu_city(edu_city);
                // Province and city are shown joined by a hyphen, and the school text is cleared
                // because the area changed.
                areaText.setText(edu_province+"-"+edu_city);
                areaText.setTextColor(getResources().getColor(R.color.G1));

                RequestParams params = new RequestParams();
                params.put("edu_province", edu_province);
                params.put("province_id", province_id);
                params.put("edu_city", edu_city);
                params.put("city_id", city_id);
                AccountApi request = new AccountApi(this);
                request.setCallback(new AreaUpdateCallback(this));
                request.submit(params);

                nextButton.setClickable(true);
                nextButton.setBackgroundResource(R.drawable.textview_style);
                schoolText.setText("");
            }
        } else if (arg1 == 20) {
            // For the school result, the chosen school is read back from PreferenceStore rather
            // than the intent, and then the profile is reloaded.
            UserInfo userInfo= PreferenceStore.getUserInfo(this);
            schoolText.setText(userInfo.getEdu_school().toString());
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.textview_style);
            loadProfile();
        }
    }

    @Override
    public int titleRes() {
        return R.string.set_personinfo;
    }

    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    /**
     * Left empty, so the left button does nothing.
     */
    @Override
    public void onLeftClicked() {
    }

    @Override
    public int leftBtnRes() {
        return 0;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.close_click;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.close_click_yes;
    }

    @Override
    public void onRightClicked() {
        finish();
    }

    /**
     * Fetches the account through AccountApi.load; ProfileLoadCallback handles the reply.
     */
    public final void loadProfile() {
        AccountApi request = new AccountApi(this);
        request.setCallback(new ProfileLoadCallback(this));
        Boolean.valueOf(false);
        request.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
}
