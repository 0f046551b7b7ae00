/*
 * Second login step. It shows the phone number from the launching intent, fills in a previously
 * stored password after decrypting it, and lets the login button be clicked only while the
 * password field has text. When the screen is created, and whenever the number changes through a
 * new intent or result 20, loadMobileInfo asks AccountApi about the number. A login tap sends the
 * number, password and captcha through AccountApi.login once captcha is non-empty; until then it
 * only requests the mobile info again. The register, forgot-password and change-user screens are
 * started for a result, and a result of -1 or 888 from any of them closes this screen too.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 登录：输入密码
 */
public class LoginActivity_InputPwd extends BaseFragmentActivity implements
		OnClickListener {

	Context context;
	EditText pwdInput;
	private Button loginButton;
	String password;
	private String mobile;

	/**
	 * Sent with the login request. It is never assigned in this class, and a login tap does
	 * nothing but call loadMobileInfo while it is empty.
	 */
	String captcha;
	private String userKey;
	private String savedPassword;
	private TextView mobileText;
	/**
	 * Read from the "issimple" extra and passed on to the register and change-user screens.
	 */
	private Boolean isSimple = false;

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		context = this;
		setContentView(R.layout.login_inputpwd);
		pwdInput = (EditText) findViewById(R.id.pwd);
		loginButton = (Button) findViewById(R.id.login);
		mobileText = (TextView) findViewById(R.id.mobile);
		findViewById(R.id.reg_tv).setOnClickListener(this);
		findViewById(R.id.forgetpwd).setOnClickListener(this);
		mobile = getIntent().getStringExtra("mobile");
		isSimple = getIntent().getBooleanExtra("issimple", false);
		mobileText.setText(mobile + "");
		loginButton.setOnClickListener(this);

		loadMobileInfo();

		swipeBackLayout.a(false);

		// 刚进页面不可点击
		loginButton.setClickable(false);
		loginButton.setTextColor(getResources().getColorStateList(
				R.color.text_color_unpress));
		// 已保存的密码解密后填入输入框
		userKey = PreferenceStore.getPassword(context);
		// When nothing is stored, decryption is skipped, savedPassword stays null and the prefill
		// block below is skipped as well.
		if (!StringUtils2.isEmpty(userKey)) {
			savedPassword = ClickGuard.decrypt("password_encrypt",
					userKey);
		}
		if (!StringUtils2.isEmpty(savedPassword)) {
			pwdInput.setText(savedPassword);
			// Puts the cursor after the last character; for example, a saved password of length 6
			// puts it at index 6.
			pwdInput.setSelection(savedPassword.length());
			setLoginButtonState(true);
		}

		// The watcher is added after the prefill, so the setText above does not reach it; that is
		// why the button state for prefilled text is set explicitly.
		pwdInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checks the untrimmed text, so a field holding only spaces still enables the
				// button, even though onClick trims that to an empty password.
				if (!TextUtils.isEmpty(s.toString())) {
					setLoginButtonState(true);
				} else {
					setLoginButtonState(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance swaps in the new number, clears the typed password and requests fresh
		// mobile info; the "issimple" flag from the first intent is kept.
		mobile = intent.getStringExtra("mobile");
		mobileText.setText(mobile + "");
		pwdInput.setText("");
		loadMobileInfo();
		super.onNewIntent(intent);
	}

	/**
	 * 设置登录按钮的可点击状态
	 * 
	 * @param doClickable
	 */
	final void setLoginButtonState(boolean doClickable) {
		if (doClickable) {
			loginButton.setClickable(true);
			loginButton.setTextColor(getResources().getColorStateList(
					R.color.text_color_press));
			loginButton.setBackgroundResource(R.drawable.textview_style);
		} else {
			loginButton.setClickable(false);
			loginButton.setTextColor(getResources().getColorStateList(
					R.color.text_color_unpress));
			loginButton.setBackgroundResource(R.drawable.textview_unpress);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login: // 登录
			// trim() drops surrounding spaces, so " abc " is sent as "abc".
			password = pwdInput.getText().toString().trim();

			if (password == null) {
				return;
			}

			if (TextUtils.isEmpty(captcha)) {
				loadMobileInfo();
				return;
			}

			AccountApi accountApi = new AccountApi(context);
			accountApi.setCallback(new LoginCallback(this, mobile));
			accountApi.login(mobile, password, captcha);
			break;
		case R.id.reg_tv:

			Intent intent = new Intent(this, Register_NoMobile.class);
			intent.putExtra("issimple", isSimple);
			// Sets this screen's own result before leaving; the started screen's result comes back
			// through onActivityResult.
			setResult(Activity.RESULT_OK);
			startActivityForResult(intent, 0);
			break;
		case R.id.forgetpwd:
			Intent findIntent = new Intent(this, ForgotPwdActivity_v4.class);
			findIntent.putExtra("mobile", mobile);
			setResult(Activity.RESULT_OK);
			startActivityForResult(findIntent, 0);
			break;

		default:
			break;
		}
	}

	private void loadMobileInfo() {
		AccountApi accountApi = new AccountApi(context);
		accountApi.setCallback(new MobileInfoCallback(this));

		accountApi.getMobileInfo(mobile, "2");
	}

	@Override
	public int titleRes() {
		return R.string.login;
	}

	@Override
	public void onRightClicked() {
		Intent intent = new Intent(this, LoginActivity_InputMobile.class);
		intent.putExtra("issimple", isSimple);
		intent.putExtra("clearText", true);
		// CLEAR_TOP removes any activities stacked above an existing number-entry screen, and
		// "clearText" true is passed along to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setResult(Activity.RESULT_OK);
		startActivityForResult(intent, 0);
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ic_changeuser;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.ic_changeuser_pressed;
	}

	/**
	 * Requests the user's profile; LoginUserInfoCallback is given this activity to handle the
	 * reply.
	 */
	public final void loadUserInfo() {
		AccountApi accountApi = new AccountApi(context);
		accountApi.setCallback(new LoginUserInfoCallback(this));
		Boolean.valueOf(true);
		accountApi.requestUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// -1 is Activity.RESULT_OK; like 888, it closes this screen along with the one that
		// returned.
		case -1:
			finish();
			break;
		case 888:
			finish();
			break;
		case 20:
			// For result 20 the number comes from PreferenceStore rather than from the returned
			// intent, and the mobile info is then requested again.
			mobile = PreferenceStore.getPhoneNumber(this);
			mobileText.setText(mobile);
			loadMobileInfo();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
