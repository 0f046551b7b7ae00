/*
 * JS bridge handler that parses the page's fullScreenBoard message as JSON and asks the
 * spot-question activity to open the whiteboard with it.
 */
package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fullScreenBoard {id, url, currentTime, paused}: plays the whiteboard full screen.
 */
final class FullScreenBoardHandler implements BridgeHandler {
	final SpotQuestionDetailActivity activity;

	FullScreenBoardHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			activity.openWhiteboard(new JSONObject(data));
		} catch (JSONException e) {
			// Malformed JSON is only logged; the callback function is never invoked.
			e.printStackTrace();
		}
	}
}
