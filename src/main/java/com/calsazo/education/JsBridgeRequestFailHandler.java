/*
 * Bridge handler for the page's requestFail call: it ignores the payload and shows the app's
 * network_error string as a toast over the activity.
 */
package com.calsazo.education;

import com.calsazo.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import mobi.icef1timu511.souti.R;

/**
 * requestFail: a request of the page failed; the network error is shown.
 */
final class JsBridgeRequestFailHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeRequestFailHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        // The text is read from resources on each call, so it follows the current locale.
        ToastUtil.show(activity, activity.getResources().getString(R.string.network_error));
    }
}
