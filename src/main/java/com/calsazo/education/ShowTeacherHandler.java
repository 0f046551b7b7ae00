/*
 * Handles the page's showTeacher bridge call. It reads the teacher id from the JSON payload and
 * opens the teacher detail screen with it, and does nothing when the id is missing.
 */
package com.calsazo.education;

import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showTeacher {id}: opens the teacher's page (the teacher of a question's media).
 */
final class ShowTeacherHandler implements BridgeHandler {
	final SpotQuestionDetailActivity activity;

	ShowTeacherHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Stays null if the payload is not valid JSON, and optString gives an empty string when
		// "id" is absent; either case stops at the emptiness check. The bridge callback is never
		// answered.
		String teacherId = null;
		try {
			teacherId = new JSONObject(data).optString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(teacherId)) {
			return;
		}
		Intent intent = new Intent(activity, TeacherDetailNewActivity.class);
		intent.putExtra("teacher_id", teacherId);
		activity.startActivity(intent);
	}
}
