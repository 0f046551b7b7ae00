package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Result of registering (the session is stored as after a login): the number is remembered, the
 * login announced, and the profile setup comes next.
 */
final class RegisterCallback implements ResultCallback {
	final Register_NoMobile activity;

	RegisterCallback(Register_NoMobile activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		PreferenceStore.setPhoneNumber(activity, activity.phoneNumber);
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
