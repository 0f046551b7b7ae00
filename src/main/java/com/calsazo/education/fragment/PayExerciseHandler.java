package com.calsazo.education.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * payExercise {id, gold}: buys the related exercise book. Data without an id is ignored.
 */
final class PayExerciseHandler implements BridgeHandler {

	final AnswerFragment fragment;

	PayExerciseHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			JSONObject object = new JSONObject(data);
			// getString throws when id is missing, so no dialog opens; a missing gold becomes 0.
			fragment.showExerciseChargeDialog(object.getString("id"), object.optInt("gold"));
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the page gets no answer.
			e.printStackTrace();
		}
	}
}
