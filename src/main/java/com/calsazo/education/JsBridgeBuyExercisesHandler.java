/*
 * Bridge handler that checks the login, parses the page's JSON and passes the id, free flag and
 * price to JsBridgeActivity.buyExercises. The page's callback function is never answered.
 */
package com.calsazo.education;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * buyExercises {exercisesId, isFree, price}: buys the exercise book (login needed).
 */
final class JsBridgeBuyExercisesHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeBuyExercisesHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        // A logged-out user only sees the login tip, and the data is not parsed.
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.showLoginTip(activity);
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // getString throws when exercisesId is missing, so the purchase is skipped; isFree and
            // price fall back to false and 0.
            String exercisesId = json.getString("exercisesId");
            boolean free = json.optBoolean("isFree", false);
            // price in fen (cents)
            int price = json.optInt("price", 0);
            JsBridgeActivity.buyExercises(activity, exercisesId, free, price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
