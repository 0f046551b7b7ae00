/*
 * Bridge handler that turns the page's showMoreExercises JSON into a screen change: it reads
 * teacherId and starts TeacherExerciseBookActivity with it as the teacher_id extra.
 */
package com.calsazo.education;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showMoreExercises {teacherId}: lists the exercise books of the special's teacher.
 */
final class JsBridgeMoreExercisesHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeMoreExercisesHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            // getString throws JSONException when data is not a JSON object or has no teacherId;
            // the catch then only prints the trace, so no screen opens.
            String teacherId = new JSONObject(data).getString("teacherId");
            Intent intent = new Intent(activity, TeacherExerciseBookActivity.class);
            intent.putExtra("teacher_id", teacherId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
