package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.calsazo.util.ToastUtil;

/**
 * Result of changing the nickname: the stored profile takes the new name and the screen closes
 * with result code 0 and the new name as "str", as the profile page reads it.
 */
final class UpdateNameResponseListener implements ResultCallback {
	final UpdateNameAndSchoolActivity activity;

	UpdateNameResponseListener(UpdateNameAndSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		UserInfo info = PreferenceStore.getUserInfo(activity);
		// With no stored profile the new name is still returned to the caller; only the store is
		// left as it was.
		if (info != null) {
			info.setLoginname(activity.loginName);
			PreferenceStore.setUserInfo(activity, info);
		}
		// RESULT_CANCELED is 0, the code the class comment names. RESULT_OK is -1 and would not
		// match it.
		activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("str", activity.loginName));
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure that is not a String shows nothing, and the screen stays open.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
