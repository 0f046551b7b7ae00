package com.calsazo.education;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * praiseChange {index}: tells the list the special came from that the praise at index changed.
 */
final class JsBridgePraiseChangeHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgePraiseChangeHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            // getInt throws on a missing or non-numeric index; the change is then dropped.
            int index = new JSONObject(data).getInt("index");
            // specialListPos names the special's row in the list it came from.
            JsBridgeActivity.postSpecialIndex(activity.specialListPos, index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
