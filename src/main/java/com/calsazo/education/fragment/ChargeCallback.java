package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;

/**
 * Result of the charge check of a media. Either answer is passed on only while the activity is
 * alive.
 */
final class ChargeCallback implements ResultCallback {

	final AnswerFragment fragment;
	/**
	 * May be null; then both answers are dropped.
	 */
	final PayCallback callback;
	final int payType;
	final String id;

	ChargeCallback(AnswerFragment parent, PayCallback payCallback, int type, String mediaId) {
		fragment = parent;
		callback = payCallback;
		payType = type;
		id = mediaId;
	}

	@Override
	public final void onSuccess(Object result) {
		// A detached or finishing activity drops the answer, so nothing runs on a closing screen.
		if (callback != null && fragment.activity != null && !fragment.activity.isFinishing()) {
			callback.onPaid();
		}
	}

	@Override
	public final void onFailure(Object result) {
		if (callback != null && fragment.activity != null && !fragment.activity.isFinishing()) {
			callback.onFailed();
		}
	}
}
