package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * getUserInfo: sends the session data and membership to the page (userInfoReady).
 */
final class UserInfoHandler implements BridgeHandler {

	final AnswerFragment fragment;

	UserInfoHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// The incoming data and callback are unused; the answer goes back through sendUserInfo.
		fragment.sendUserInfo();
	}
}
