/*
 * Handles the result of the logout request for SettingFragment. On success it clears the logged-in
 * flag and the stored user data, then finishes the hosting activity. On failure it shows the
 * server's message when that is a String, and a default text otherwise. Both paths check
 * getActivity first, because the fragment may already be detached.
 */
package com.calsazo.education.fragment;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * The session ended on the server: the local login is dropped and the settings page closes.
 */
final class AccountRequestListener implements ResultCallback {
	final SettingFragment fragment;

	AccountRequestListener(SettingFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		// The login flag is cleared before the user data, and both before the activity closes.
		PreferenceStore.setLoggedIn(activity, false);
		PreferenceStore.clearUserData(activity);
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		if (fragment.getActivity() != null) {
			ToastUtil.show(fragment.getActivity(), result instanceof String ? (String) result : "退出失败，请稍后重试");
		}
	}
}
