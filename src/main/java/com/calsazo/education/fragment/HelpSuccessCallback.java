/*
 * Bridge callback that keeps its AnswerFragment but never uses it.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer to helpSuccess; only logged.
 */
final class HelpSuccessCallback implements CallBackFunction {

	final AnswerFragment fragment;

	HelpSuccessCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCallBack(String data) {
		// Concatenating with "" logs a null reply as the text "null".
		Logger.d("helpSuccess", "" + data);
	}
}
