/*
 * Handles the result of the request for the audios' specials. On success it wraps the total in a
 * small JSON object and passes it to the fragment's web view through the postRelateSpecial bridge
 * handler. On failure it only logs.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AudioSpecialModel;
import com.calsazo.education.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The specials of the page's audios arrived: their number is sent to the page.
 */
final class SpecialListCallback implements ResultCallback {

	final AnswerFragment fragment;

	SpecialListCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		AudioSpecialModel model = (AudioSpecialModel) result;
		// A null model, a model without a result or a missing web view ends the call with nothing
		// sent, so the page keeps its previous count.
		if (model == null || model.result == null || fragment.webView == null) {
			return;
		}
		JSONObject object = new JSONObject();
		try {
			// A total of 3 is sent as {"specialNum":3}. No callback is given for the page's reply.
			object.put("specialNum", model.result.total);
			fragment.webView.callHandler("postRelateSpecial", object.toString(), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Object result) {
		Logger.e("loadSpecialList", "" + result);
	}
}
