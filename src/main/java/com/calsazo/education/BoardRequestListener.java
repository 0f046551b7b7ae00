package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.MediaRequestCallback;

/**
 * Result of a member's request for a whiteboard: granted goes to the page's callback; refused is
 * handled like a non-member.
 */
final class BoardRequestListener implements ResultCallback {
	final SpotQuestionDetailActivity activity;
	final MediaRequestCallback callback;

	BoardRequestListener(SpotQuestionDetailActivity activity, MediaRequestCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object result) {
		callback.onSuccess(result);
	}

	@Override
	public final void onFailure(Object result) {
		// If the host is gone or finishing, the failure is dropped and callback hears nothing.
		if (activity.activity != null && !activity.activity.isFinishing()) {
			callback.onNotMember();
		}
	}
}
