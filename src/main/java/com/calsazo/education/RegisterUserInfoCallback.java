package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * The new account's profile has been stored as after a login (so it is logged in): the login is
 * announced and the profile setup comes next.
 */
final class RegisterUserInfoCallback implements ResultCallback {
	final Register_NoMobile activity;

	RegisterUserInfoCallback(Register_NoMobile activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		EventBus.getDefault().post(new LoginSuccessEvent());
		activity.startActivity(new Intent(activity, SettingAfterRegActivity.class));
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
