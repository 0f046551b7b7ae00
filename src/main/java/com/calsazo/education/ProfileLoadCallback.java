package com.calsazo.education;

import com.google.gson.Gson;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reloaded profile (stored by the request): it is kept as JSON, whose result the area picker
 * gets.
 */
final class ProfileLoadCallback implements ResultCallback {
    final PersonSetMsgActivity activity;

    ProfileLoadCallback(PersonSetMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * The result is turned into a JSON string with Gson and parsed again, so the area picker reads
     * a plain JSONObject.
     */
    @Override
    public final void onSuccess(Object result) {
        try {
            activity.accountJson = new JSONObject(new Gson().toJson(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
