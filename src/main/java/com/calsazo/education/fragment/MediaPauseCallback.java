/*
 * Bridge callback that keeps its AnswerFragment but only logs the page's reply under the
 * mediaPause tag.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer to mediaPause; only logged.
 */
final class MediaPauseCallback implements CallBackFunction {

	final AnswerFragment fragment;

	MediaPauseCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCallBack(String data) {
		// Concatenating with "" logs a null reply as the text "null".
		Logger.d("mediaPause", "" + data);
	}
}
