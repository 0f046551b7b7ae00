/*
 * Bridge handler for the page's share call: Gson maps the JSON payload onto JsShareModel, and the
 * activity's requestShare takes it from there.
 */
package com.calsazo.education;

import com.calsazo.education.model.JsShareModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

/**
 * share {id, title, description, banner}: shares what the page names.
 */
final class JsBridgeShareHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeShareHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        // fromJson returns null for an empty or null payload, which the check below skips;
        // malformed JSON throws from Gson instead.
        JsShareModel model = new Gson().fromJson(data, JsShareModel.class);
        if (model != null) {
            JsBridgeActivity.requestShare(activity, model);
        }
    }
}
