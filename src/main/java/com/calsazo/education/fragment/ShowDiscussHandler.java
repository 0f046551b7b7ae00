package com.calsazo.education.fragment;

import android.content.Intent;

import com.calsazo.education.MoreMediasActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showDiscuss {questionId}: opens the other explanations of the question, leaving out the
 * ones this page already has. A purchase there comes back under MoreMediasActivity.requestCode
 * and refreshes the medias.
 */
final class ShowDiscussHandler implements BridgeHandler {

	final AnswerFragment fragment;

	ShowDiscussHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Missing or malformed data still opens the page, with an empty question id.
		String questionId = "";
		try {
			questionId = new JSONObject(data).getString("questionId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(fragment.activity, MoreMediasActivity.class);
		intent.putExtra("image_id", fragment.activity.imageId);
		intent.putExtra("question_id", questionId);
		// audioIds holds the explanations this page already has; the "mediaoCount" key is used as
		// spelled, and its value is 0 before the stats arrive.
		intent.putExtra("json", fragment.audioIds);
		intent.putExtra("mediaoCount", fragment.exerciseStats == null ? 0 : fragment.exerciseStats.audioCount);
		// Started from the activity, so the purchase result comes back to it under
		// MoreMediasActivity.requestCode.
		fragment.activity.startActivityForResult(intent, MoreMediasActivity.requestCode);
	}
}
