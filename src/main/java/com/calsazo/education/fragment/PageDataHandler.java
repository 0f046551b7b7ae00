package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * getPageData: sends the question data to the page (pageDataReady) through refreshTask, which
 * waits until the page can take it.
 */
final class PageDataHandler implements BridgeHandler {

	final AnswerFragment fragment;

	PageDataHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Removing the task first keeps at most one refresh queued, even when the page asks
		// repeatedly.
		fragment.handler.removeCallbacks(fragment.refreshTask);
		fragment.handler.post(fragment.refreshTask);
	}
}
