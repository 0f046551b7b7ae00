/*
 * Bridge handler for toTeacherDetail: it reads teacherId from the JSON payload and starts
 * TeacherDetailNewActivity with it as the teacher_id extra.
 */
package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toTeacherDetail {teacherId}: opens the teacher's profile.
 */
final class JsBridgeTeacherDetailHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeTeacherDetailHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            // A payload that is not a JSON object or has no teacherId throws JSONException here;
            // the catch only prints the trace, and no screen opens.
            String teacherId = new JSONObject(data).getString("teacherId");
            Intent intent = new Intent(activity, TeacherDetailNewActivity.class);
            intent.putExtra("teacher_id", teacherId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
