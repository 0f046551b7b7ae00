/*
 * Resets the password for the phone number given in the "mobile" extra, or sets one when the
 * "oldUserSetPasswd" extra is true. onCreate asks for a verification code right away. From then
 * on, text watchers on the code and password fields and listeners on the OK and resend buttons
 * drive the flow, with the OK button starting greyed and unclickable. The static helpers let those
 * listener classes reset the password with the session key, check that three strings are
 * non-empty, and start the resend countdown. A result for request code 100 ends this screen with
 * result 101.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ForgotPwdActivity_v4 extends BaseFragmentActivity {

	Context context;
	private TextView phoneText;
	EditText pwdEdit;
	EditText codeEdit;
	Button okButton;
	Button resendButton;

	String mobile;
	String phone;
	String password;
	String sessionKey;
	int step = 1;
	private boolean isOldUser = false;

	/**
	 * Reads activity.sessionKey at call time. Nothing in this class assigns it, so its value comes
	 * from the code that runs before this call.
	 */
	static void resetPassword(ForgotPwdActivity_v4 activity, String mobile, String code, String password) {
		AccountApi accountApi = new AccountApi(activity);
		accountApi.setListener(new ResetPasswordCallback(activity));
		accountApi.resetPassword(mobile, code, password, activity.sessionKey);
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, but whitespace passes. For example,
	 * ("1234", "  ", "x") returns true.
	 */
	static boolean isAllFilled(String first, String second, String third) {
		return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) && !TextUtils.isEmpty(third);
	}

	// Disables the resend button and starts the countdown until it can be used again
	static void startResendCountdown(ForgotPwdActivity_v4 activity) {
		activity.resendButton.setEnabled(false);
		new ForgotPwdCountdownTimer(activity).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_v4);
		context = this;
		phoneText = (TextView) findViewById(R.id.forgot_phone);
		pwdEdit = (EditText) findViewById(R.id.forgot_pwd);
		codeEdit = (EditText) findViewById(R.id.forgot_code);
		okButton = (Button) findViewById(R.id.forgot_ok);
		resendButton = (Button) findViewById(R.id.forgot_rs);
		mobile = getIntent().getStringExtra("mobile");
		// Defaults to false when the extra is missing, and the flag only picks the title here.
		isOldUser = getIntent().getBooleanExtra("oldUserSetPasswd",false);
		if (!isOldUser) {
			mTitleTv.setText(getResources().getString(R.string.forgetPass));
		} else {
			mTitleTv.setText(getResources().getString(R.string.setpass));
		}
		okButton.setClickable(false);
		okButton.setBackgroundResource(R.drawable.textview_unpress);
		// Prefixing "" turns a missing mobile extra into the text "null" instead of failing.
		phoneText.setText("" + mobile);
		codeEdit.addTextChangedListener(new ForgotPwdFirstFieldWatcher(this));
		pwdEdit.addTextChangedListener(new ForgotPwdSecondFieldWatcher(this));
		resendButton.setOnClickListener(new ResendClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		sendVerifyCode();
		okButton.setClickable(false);
	}

	@Override
	public int titleRes() {
		return R.string.forgetPass;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				setResult(101);
				finish();
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				setResult(101);
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks AccountApi to send a code to mobile, with SendCodeCallback receiving the outcome.
	 */
	final void sendVerifyCode() {
		AccountApi accountApi = new AccountApi(context);
		accountApi.setListener(new SendCodeCallback(this));
		accountApi.requestVerifyCode(mobile, "3");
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
