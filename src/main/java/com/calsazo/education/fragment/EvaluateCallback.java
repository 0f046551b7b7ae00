/*
 * Takes the web page's reply to the evaluateSuccess bridge call and only logs it; a null reply is
 * logged as the text "null".
 */
package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer to evaluateSuccess; only logged.
 */
final class EvaluateCallback implements CallBackFunction {

	final AnswerFragment fragment;

	EvaluateCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCallBack(String data) {
		Logger.d("evaluateSuccess", "" + data);
	}
}
