package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

/**
 * Result of logging in with mobile and password: the number and the password (encrypted, as the
 * password screen reads it back) are remembered and the user's profile is fetched next.
 */
final class LoginCallback implements ResultCallback {
	final LoginActivity_InputPwd activity;
	final String mobile;

	LoginCallback(LoginActivity_InputPwd activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public final void onSuccess(Object result) {
		// Both numbers take the mobile this callback was built with.
		PreferenceStore.setPhoneNumber(activity, mobile);
		PreferenceStore.setPreviousLoginNumber(activity, mobile);
		// Encrypted with the password_encrypt key, the one the password screen uses to read it
		// back.
		PreferenceStore.setPassword(activity, ClickGuard.encrypt("password_encrypt", activity.password));
		// The profile is fetched only after the credentials are stored.
		activity.loadUserInfo();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message text shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
