package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * The profile after a login has been stored: the login is announced (the number screen closes on
 * it) and the password screen returns RESULT_OK.
 */
final class LoginUserInfoCallback implements ResultCallback {
	final LoginActivity_InputPwd activity;

	LoginUserInfoCallback(LoginActivity_InputPwd activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		EventBus.getDefault().post(new LoginSuccessEvent());
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
