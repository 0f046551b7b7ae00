package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to abortMedia: the page has stopped its audio.
 */
final class JsBridgeAbortMediaCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeAbortMediaCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // The reply is only logged.
        Logger.debug("JsBridgeActivity", "JsBridgeAbortMediaCallback " + data);
    }
}
