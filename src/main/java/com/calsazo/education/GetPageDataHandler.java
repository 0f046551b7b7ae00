package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * getPageData: answers the page with the question data. Until both the detail and the questions
 * have arrived, the answer waits (checked again every 200 ms).
 */
final class GetPageDataHandler implements BridgeHandler, Runnable {
	final SpotQuestionDetailActivity activity;
	private CallBackFunction pending;

	GetPageDataHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Only the latest callback is kept; a new request replaces an earlier unanswered one.
		pending = function;
		// Drops an already queued retry so repeated requests never run two polling loops.
		activity.handler.removeCallbacks(this);
		run();
	}

	@Override
	public final void run() {
		if (pending == null || activity.isFinishing()) {
			return;
		}
		if (activity.pageDataBuilt) {
			pending.onCallBack(activity.jsonState.toString());
			pending = null;
		} else {
			activity.handler.postDelayed(this, 200L);
		}
	}
}
