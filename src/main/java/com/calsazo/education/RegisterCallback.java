package com.calsazo.education;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * Result of registering (the session is stored as after a login): the number is remembered and,
 * as after a login, the profile is fetched and stored next.
 */
final class RegisterCallback implements ResultCallback {
	final Register_NoMobile activity;

	RegisterCallback(Register_NoMobile activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The number is stored before the profile request, so it is kept even if that request
		// fails.
		PreferenceStore.setPhoneNumber(activity, activity.phoneNumber);
		AccountApi accountApi = new AccountApi(activity);
		// The profile callback is given SettingAfterRegActivity as the screen that follows.
		accountApi.setCallback(new LoginUserInfoCallback(activity, SettingAfterRegActivity.class));
		accountApi.requestUserInfo();
	}

	@Override
	public final void onFailure(Object result) {
		// Only a message string is shown; any other failure result is dropped.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
