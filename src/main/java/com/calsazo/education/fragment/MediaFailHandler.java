/*
 * Parses the page's requestMediaFail payload and passes the JSON object to
 * AnswerFragment.checkTokenExpired; no reply goes back to the page.
 */
package com.calsazo.education.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * requestMediaFail {id, httpStatus, dataStatus}: an expired login (401 / -3) asks to log in again.
 */
final class MediaFailHandler implements BridgeHandler {

	final AnswerFragment fragment;

	MediaFailHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			fragment.checkTokenExpired(new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
