/*
 * Bridge handler that reads exercisesId from the page's JSON and starts the exercise book detail
 * screen with false as the flag. No answer goes back to the page.
 */
package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toExercises {exercisesId}: opens the exercise book of the special.
 */
final class JsBridgeExercisesHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeExercisesHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            // Malformed JSON or a missing exercisesId throws here, so nothing opens and only the
            // stack trace is printed.
            String exercisesId = new JSONObject(data).getString("exercisesId");
            ExerciseBookDetailActivity.start(activity, exercisesId, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
