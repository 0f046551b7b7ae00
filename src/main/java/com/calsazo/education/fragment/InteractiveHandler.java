package com.calsazo.education.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * interactive {teacherId, mediaId, mediaType, questionId}: opens interactive study with the
 * teacher of the explanation.
 */
final class InteractiveHandler implements BridgeHandler {

	final AnswerFragment fragment;

	InteractiveHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			// Non-JSON data throws before openInteraction is called; reading the keys is left to
			// openInteraction.
			fragment.openInteraction(new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
