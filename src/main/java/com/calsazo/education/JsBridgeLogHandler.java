/*
 * Bridge handler for the page's log call: the string the page sends is written to the error log
 * under the JsBridgeActivity tag, and no answer goes back to the page.
 */
package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * log: writes the page's message to the log.
 */
final class JsBridgeLogHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeLogHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        Logger.e("JsBridgeActivity", data);
    }
}
