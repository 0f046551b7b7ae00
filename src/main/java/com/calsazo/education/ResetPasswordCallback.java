package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of setting the new password: done, the screen closes (the login screen stays for logging
 * in with it).
 */
final class ResetPasswordCallback implements ResultCallback {
	final ForgotPwdActivity_v4 activity;

	ResetPasswordCallback(ForgotPwdActivity_v4 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ToastUtil.show(activity, "密码设置成功，请重新登录");
		// Only this screen finishes, so the login screen below it shows again.
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure that is not a string shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
