package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of submitting the invite code typed after registering: a valid code is recorded for the
 * inviter and the nickname is checked next, otherwise the server's message is shown.
 */
final class RegisterCodeCallback implements ResultCallback {
	final SettingAfterRegActivity activity;

	RegisterCodeCallback(SettingAfterRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The nickname check follows only a code the server accepted.
		activity.checkLoginName();
	}

	@Override
	public final void onFailure(Object result) {
		// Only a message string is shown; any other result leaves the screen as it is.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
