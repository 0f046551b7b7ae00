/*
 * Feedback request result: success thanks the user and closes the screen, failure shows the
 * server's text and keeps the form open.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of sending feedback: thanks and close, or the server's message.
 */
final class FeedbackCallback implements ResultCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ToastUtil.show(activity, "感谢您的反馈");
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// Non-string failures show nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
