/*
 * Collects a nickname and a grade after registration, with an optional invite code. Confirm needs
 * both nickname and grade non-empty. Then, with no invite code, the login name is checked through
 * AccountApi; with a code, the code is submitted first with RegisterCodeCallback. The grade comes
 * from SetSchoolActivity, started with request code 10001, and a reply with result code 10001
 * fills the grade view and userInfo. Back press is ignored and both title buttons are hidden.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.model.UserInfo;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SettingAfterRegActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText nameEdit;
	private Button confirmButton;
	private String registerCode;

	private EditText registerCodeEdit;
	private TextView gradeView;
	private UserInfo userInfo = new UserInfo();
	String subjects = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate, so mLeftBtn and mRightBtn from the base class
		// must be available by the time they are hidden below.
		setContentView(R.layout.person_info);
		super.onCreate(savedInstanceState);
		nameEdit = (EditText) findViewById(R.id.info_name);
		confirmButton = (Button) findViewById(R.id.info_confirm);
		gradeView = (TextView) findViewById(R.id.info_grade);
		registerCodeEdit = (EditText)findViewById(R.id.register_code);
		
		confirmButton.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		
		// With both buttons hidden and onBackPressed empty, this class gives the user no way to
		// dismiss the screen.
		mLeftBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public int titleRes() {
		return R.string.set_personinfo;
	}
	
	@Override
	public int rightBtnRes() {
		return R.drawable.ic_nav_cancel;
	}
	
	@Override
	public void onLeftClicked() {
		// Finishes with RESULT_OK and no data.
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Sends the nickname text as typed, under the "loginname" key; LoginNameCheckCallback receives
	 * the answer.
	 */
	public final void checkLoginName() {

		RequestParams params = new RequestParams();
		params.put("loginname", nameEdit.getText().toString());
		AccountApi accountinfo = new AccountApi(this);
		accountinfo.setCallback(new LoginNameCheckCallback(this));
		accountinfo.checkLoginName(params);
	}
	
	/**
	 * Calls updateUserInfo with no arguments; SettingSaveCallback receives the result.
	 */
	public final void saveUserInfo(){
		
        AccountApi accountInfo = new AccountApi(this);
		accountInfo.setCallback(new SettingSaveCallback(this));
		boolean needAlert = true;
		accountInfo.updateUserInfo();
	}
	
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.info_confirm:
			
			String name = nameEdit.getText().toString().trim();
			String grade = gradeView.getText().toString().trim();
			
			// Both values are trimmed, so whitespace-only input counts as empty.
			boolean flag = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(grade);
			if (flag) {	
				registerCode = registerCodeEdit.getText().toString();
				// With an empty invite code only the login name is checked. Otherwise the invite
				// code is submitted first.
				if(registerCode.length()==0){
					checkLoginName();
				}else{
					AccountApi checkInvCode = new AccountApi(this);
					checkInvCode.setCallback(new RegisterCodeCallback(this)); 
					checkInvCode.submitInviteCode(registerCode);
				}
			}
			else {
				
				// A missing nickname is reported before a missing grade, so only one toast shows.
				if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
					Toast.makeText(SettingAfterRegActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(gradeView.getText().toString().trim())){
					Toast.makeText(SettingAfterRegActivity.this, "请输入年级", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			
		case R.id.info_grade:
			
			Intent i = new Intent(this, SetSchoolActivity.class);
			i.putExtra("type", "bind");
			// Passes the current grade text so the picker can start from it; "type" is "bind".
			i.putExtra("edu_grade", gradeView.getText());
			startActivityForResult(i, 10001);
			break;
			
		default:
			break;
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Matches the result code 10001, not the request code, and needs returned data.
		if(resultCode == 10001 && data != null) {
			
			String gradeItem = data.getStringExtra("edu_grade");
			String gradeId = data.getStringExtra("grade_id");
			// grade_id is parsed only when present and must be numeric text, or parseInt throws
			// NumberFormatException.
			if(!TextUtils.isEmpty(gradeId)) {
				userInfo.setEdu_grade_id(Integer.parseInt(gradeId));
			}
			gradeView.setText(gradeItem);
			userInfo.setEdu_grade(gradeItem);
		}
	}
}
