package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of checking the chosen nickname: a free name lets the profile be saved, otherwise the
 * server's message is shown.
 */
final class LoginNameCheckCallback implements ResultCallback {
	final SettingAfterRegActivity activity;

	LoginNameCheckCallback(SettingAfterRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// Saving waits on this check, so a taken name is never saved.
		activity.saveUserInfo();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message text shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
