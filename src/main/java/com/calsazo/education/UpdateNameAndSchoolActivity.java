/*
 * Lets the user change their nickname. The current name arrives as the "login_name" extra and
 * prefills a focused text field. The confirm button and the text watcher are handled by separate
 * listener classes that each receive this activity. requestUpdateName sends the loginName field as
 * the "loginname" parameter through UpdateNameRequest, and UpdateNameResponseListener handles the
 * reply.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.request.UpdateNameRequest;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class UpdateNameAndSchoolActivity extends BaseFragmentActivity {

	EditText nameEdit;
	String loginName;

	String initialName;
	Button confirmBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		setContentView(R.layout.update_name_and_school);
		super.onCreate(savedInstanceState);

		confirmBtn = (Button) findViewById(R.id.verfy_btn);
		nameEdit = (EditText) findViewById(R.id.mobile_et);
		nameEdit.requestFocus();
		nameEdit.requestFocusFromTouch();

		setTitleStr("修改昵称");

		if (null != getIntent().getStringExtra("login_name")) {
			initialName = getIntent().getStringExtra("login_name");
			nameEdit.setText(initialName);
			// Puts the cursor after the last character, for example index 3 for "Tom", so typing
			// continues the existing name.
			nameEdit.setSelection(initialName.length());
		} else {
			nameEdit.setHint(getString(R.string.setting_name));
		}

		confirmBtn.setOnClickListener(new ConfirmClickListener(this));
		nameEdit.addTextChangedListener(new NameInputWatcher(this));

	}

	/** 提交新的昵称 */
	static void requestUpdateName(UpdateNameAndSchoolActivity activity) {
		RequestParams params = new RequestParams();
		// Reads loginName at call time, so it must be assigned before this runs; initialName is
		// not sent.
		params.put("loginname", activity.loginName);
		UpdateNameRequest request = new UpdateNameRequest(activity);
		request.setListener(new UpdateNameResponseListener(activity));
		request.send(params);
	}

	@Override
	public int titleRes() {
		return R.string.setting;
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
