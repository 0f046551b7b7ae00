package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.util.Logger;
import com.calsazo.util.ToastUtil;

/**
 * The profile fetched after a message setting has changed; the request stores it, so the stored
 * settings follow the switch.
 */
final class NotifyUserInfoCallback implements ResultCallback {
	final MessageNotifyActivity activity;

	NotifyUserInfoCallback(MessageNotifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only a log: the request has already stored the profile, so nothing is left to do here.
	 */
	@Override
	public final void onSuccess(Object result) {
		Logger.debug("MessageNotifyActivity", "message settings stored");
	}

	@Override
	public final void onFailure(Object result) {
		// Only a String result is a message the user can read; any other failure stays silent.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
