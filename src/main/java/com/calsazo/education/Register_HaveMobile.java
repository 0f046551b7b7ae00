package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

/**
 * Registration for a number that is already known ("mobile" extra): an SMS code (resent after a
 * 60 second countdown) and a password of at least 6 characters.
 */
public class Register_HaveMobile extends FormActivity {
	EditText codeInput, pwdInput;

	Button okButton, sendCodeButton;

	String mobile;
	/** 1 while a code has been sent and the countdown runs, 0 again when it has finished */
	int step = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_v4_havemobile);
		// The number comes from the screen before and is not typed here.
		mobile = getIntent().getStringExtra("mobile");
		codeInput = (EditText) findViewById(R.id.register_code);
		pwdInput = (EditText) findViewById(R.id.register_pwd);
		okButton = (Button) findViewById(R.id.register_ok);
		sendCodeButton = (Button) findViewById(R.id.register_rs);

		// the code must have exactly 6 characters, the password at least 6
		codeInput.addTextChangedListener(new RegisterExactLengthWatcher(this));
		pwdInput.addTextChangedListener(new RegisterMinLengthWatcher(this));
		sendCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Unclickable until the watchers find a 6-character code and a password of at least 6.
		okButton.setClickable(false);
	}

	@Override
	public int titleRes() {
		return R.string.register;
	}

	@Override
	void noNetwork() {
		ToastUtil.showToast(this, "没有网络了，检查一下吧！");
	}

	@Override
	void submit(View v) {
		if (v == sendCodeButton) {
			// step 1 and the disabled button last until the countdown ends, so no second code is
			// asked for meanwhile.
			step = 1;
			sendCodeButton.setEnabled(false);
			new HaveMobileResendTimer(this).start();
			new AccountApi(this).sendVerifyCode(mobile, "1");
		} else if (v == okButton) {
			AccountApi userApi = new AccountApi(this);
			userApi.setListener(this);
			// Code and password are trimmed, so spaces around them are not sent.
			userApi.register(mobile, pwdInput.getText().toString().trim(), codeInput.getText().toString().trim(), "");
		}
	}

	// 注册成功，同登录一样保存了会话
	@Override
	public final void onSuccess(Object result) {
		// The number is stored and the login event posted before the next screen opens, so other
		// screens already see the session.
		PreferenceStore.setPhoneNumber(this, mobile);
		EventBus.getDefault().post(new LoginSuccessEvent());
		startActivity(new Intent(this, SettingAfterRegActivity.class));
		// This screen closes once the next one has been started.
		finishOk();
	}
}
