/*
 * Runs a phone-based registration screen built from three input fields and two buttons. Text
 * watchers on the phone, password and code fields call refreshOkButton, which enables the register
 * button only when all three lengths are acceptable. The resend button checks the network, the
 * phone length and the password rules, then asks AccountApi for a code, with the result going to
 * SaltCodeCallback. The register button copies the fields into the string fields and either asks
 * for a code again or registers through AccountApi with RegisterCallback, depending on referCode.
 */
package com.calsazo.education;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class Register_NoMobile extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Each click handler reads these fields again, so the string fields always hold the values
	 * from the latest click.
	 */
	EditText phoneInput, passwordInput, codeInput;

	Button okButton, resendButton;

	/**
	 * requestVerifyCode sends phoneNumber, so it must be assigned before that method runs.
	 */
	String phoneNumber, referCode;
	private String password, verifyCode;

	Context activityContext;
	Boolean isSimple = false;

	// 根据输入内容切换"注册按钮"的可点击状态和样式
	static void refreshOkButton(Register_NoMobile mobile) {
		// The register button is enabled when the code has at least 6 chars, the phone has exactly
		// 11 and the password has at least 6 (length > 5). For example, an 11-digit phone, a
		// 6-char password and a 5-char code keep it disabled.
		if (mobile.codeInput.getText().length() >= 6 && mobile.phoneInput.getText().length() == 11
				&& mobile.passwordInput.getText().length() > 5) {
			mobile.okButton.setClickable(true);
			mobile.okButton.setTextColor(mobile.getResources().getColorStateList(R.color.text_color_press));
			mobile.okButton.setBackgroundResource(R.drawable.textview_style);
		} else {
			mobile.okButton.setClickable(false);
			mobile.okButton.setTextColor(mobile.getResources().getColorStateList(R.color.text_color_unpress));
			mobile.okButton.setBackgroundResource(R.drawable.textview_unpress);
		}
	}

	// 禁用重发按钮并开始倒计时
	static void startResendCountdown(Register_NoMobile mobile) {
		// While the button is disabled, further taps do nothing until it is enabled again.
		mobile.resendButton.setEnabled(false);
		new NoMobileResendTimer(mobile).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_v4_nomobile);
		activityContext = this;
		phoneInput = (EditText) findViewById(R.id.register_phone);
		passwordInput = (EditText) findViewById(R.id.register_pwd);
		codeInput = (EditText) findViewById(R.id.register_code);

		okButton = (Button) findViewById(R.id.register_ok);
		resendButton = (Button) findViewById(R.id.register_rs);
		// When the intent has no "issimple" extra, the field's initial false is kept.
		isSimple = this.getIntent().getBooleanExtra("issimple", isSimple);

		codeInput.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// This must come after setOnClickListener, because setting a listener makes a view
		// clickable again; the watchers change this state later.
		okButton.setClickable(false);

		// 置灰"注册按钮"
		okButton.setTextColor(getResources().getColorStateList(R.color.text_color_unpress));

		this.codeInput.addTextChangedListener(new CodeTextWatcher(this));

		this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

	}

	@Override
	public int titleRes() {
		return R.string.register;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_rs:

			// The network is checked first, so no validation toast appears while offline.
			if (!NetworkUtil.isNetworkAvailable(activityContext)) {
				ToastUtil.showToast(activityContext, "没有网络了，检查一下吧！");
				return;
			}

			// 验证码
			this.verifyCode = this.codeInput.getText().toString();

			// 手机号码
			this.phoneNumber = this.phoneInput.getText().toString().trim();

			// 获取密码
			this.password = this.passwordInput.getText().toString().trim();

			// 判断手机号码是否正确，为空或者不等于11位时Toast提示用户
			if (this.phoneNumber == null || this.phoneNumber.length() != 11) {

				// getText().toString() never gives null, so the outer null test never fires;
				// empty, too short and too long each get their own toast.
				if (TextUtils.isEmpty(this.phoneNumber))
					ToastUtil.showToast(this, "请输入手机号");
				else if (this.phoneNumber.length() < 11) {
					ToastUtil.showToast(this, "手机号少于11位");
				} else if (this.phoneNumber.length() > 11) {
					ToastUtil.showToast(this, "手机号大于11位");
				}
				return;
			}

			// 判断密码是否符合规则，为空或者6-16位以外时Toast提示用户
			if (this.password == null || this.password.length() < 6 || this.password.length() > 16) {

				// Passwords must be 6 to 16 chars after trimming; "abc12" (5 chars) gets the "too
				// short" toast.
				if (TextUtils.isEmpty(this.password))
					ToastUtil.showToast(this, "密码不能为空");
				else if (this.password.length() < 6)
					ToastUtil.showToast(this, "密码少于6位");
				else if (this.password.length() > 16)
					ToastUtil.showToast(this, "密码大于16位");
				return;
			} else {
				//用户密码中包含中文，则toast提示并return。
				if(ClickGuard.containsChinese(this.password)){
					// This runs only after the length check passes, so a valid-length password
					// with Chinese characters is still rejected.
					ToastUtil.showToast(activityContext, "密码中不能包含中文字符哦~");
					return;
				}
			}

			// 请求验证码
			requestVerifyCode();

			break;

		case R.id.register_ok:
			// 验证码
			this.verifyCode = this.codeInput.getText().toString();

			// 手机号码
			this.phoneNumber = this.phoneInput.getText().toString().trim();

			// 获取密码
			this.password = this.passwordInput.getText().toString().trim();

			// 判断是否为空
			String phone = this.phoneNumber;
			String pwd = this.password;
			String code = this.verifyCode;

			// Only the first empty field is reported, checked in the order phone, code, password.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {

				if (TextUtils.isEmpty(this.phoneNumber)) {
					ToastUtil.showToast(this, "请输入手机号码");
					return;
				}

				if (TextUtils.isEmpty(this.verifyCode)) {
					ToastUtil.showToast(this, "请输入验证码");
					return;
				}

				if (TextUtils.isEmpty(this.password)) {
					ToastUtil.showToast(this, "请输入密码");
					return;
				}

			} else {

				// 判断密码长度是否在6-16位之间
				if (6 > this.password.length() || this.password.length() > 16) {
					// This path checks only the length, not the phone length or Chinese
					// characters.
					ToastUtil.showToast(this, "密码请输入6-16位");
					return;
				}

				// With no referCode the register button only requests a verification code; it
				// registers only when referCode is set.
				if (TextUtils.isEmpty(referCode)) {
					// 请求验证码
					requestVerifyCode();
				} else {
					// 如果是通过推荐码请求注册，需要传一个推荐码过去
					String mobile = this.phoneNumber;
					String password = this.password;
					String code1 = this.verifyCode;

					// A new AccountApi is made per request; the outcome goes to RegisterCallback.
					AccountApi userApi = new AccountApi(this);
					userApi.setListener(new RegisterCallback(this));
					userApi.register(mobile, password, code1, referCode);
				}
			}

			break;

		default:
			break;
		}
	}

	private void requestVerifyCode() {
		// The "1" argument is passed as it stands.
		AccountApi userApi = new AccountApi(activityContext);
		userApi.setListener(new SaltCodeCallback(this));
		userApi.sendVerifyCode(phoneNumber, "1");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The Umeng onResume/onPause calls are paired so the analytics library can track time
		// spent on this activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
