package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * requestMediaFail {httpStatus}: the page could not load a media; an expired session (401) asks
 * for a new login.
 */
final class RequestMediaFailHandler implements BridgeHandler {
	final SpotQuestionDetailActivity activity;

	RequestMediaFailHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			// The whole object is handed over; by the class rule only a 401 httpStatus asks for a
			// new login.
			SpotQuestionDetailActivity.checkUnauthorized(activity, new JSONObject(data));
		} catch (JSONException e) {
			// Bad data is only logged; the page gets no reply either way.
			e.printStackTrace();
		}
	}
}
