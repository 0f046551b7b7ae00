package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * The profile set up after registering has been saved: the screen closes with RESULT_OK.
 */
final class SettingSaveCallback implements ResultCallback {
	final SettingAfterRegActivity activity;

	SettingSaveCallback(SettingAfterRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is set before finish so the caller's onActivityResult receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message string leaves the screen open and shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
