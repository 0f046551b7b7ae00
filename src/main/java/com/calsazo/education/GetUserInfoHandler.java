package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * getUserInfo: sends the session data and membership to the page.
 */
final class GetUserInfoHandler implements BridgeHandler {
	final SpotQuestionDetailActivity activity;

	GetUserInfoHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// The callback passed in is never called; the page gets the info from sendUserInfoToWeb.
		activity.sendUserInfoToWeb();
	}
}
