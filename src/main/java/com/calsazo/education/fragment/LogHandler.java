/*
 * Bridge handler that forwards whatever string the page sends to the log under the AnswerFragment
 * tag; it never answers the page through the callback function.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * log: writes the page's message to the log.
 */
final class LogHandler implements BridgeHandler {

	final AnswerFragment fragment;

	LogHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// The data is logged as given, without being parsed.
		Logger.d("AnswerFragment", data);
	}
}
