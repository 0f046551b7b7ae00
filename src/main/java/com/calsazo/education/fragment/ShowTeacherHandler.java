/*
 * Bridge handler for showTeacher: it parses the page's JSON for the teacher id and opens that
 * teacher's detail activity.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.activity.TeacherDetailNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showTeacher {id}: opens the teacher's page.
 */
final class ShowTeacherHandler implements BridgeHandler {

	final AnswerFragment fragment;

	ShowTeacherHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			// getString throws when id is missing or the data is not JSON, so in that case no page
			// opens.
			String teacherId = new JSONObject(data).getString("id");
			TeacherDetailNewActivity.start(fragment.activity, teacherId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
