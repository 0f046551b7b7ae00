/*
 * Receives the page's reply to an updateMedia call and writes it to the debug log under the
 * updateMedia tag.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer to updateMedia; only logged.
 */
final class UpdateMediaCallback implements CallBackFunction {

	final AnswerFragment fragment;

	UpdateMediaCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCallBack(String data) {
		// Joining with an empty string logs a null reply as the text null.
		Logger.d("updateMedia", "" + data);
	}
}
