package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to cancelFullScreenBoard: the inline player has taken the position from the full-screen one.
 */
final class JsBridgeCancelFullScreenCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeCancelFullScreenCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // The reply is only logged; no position is read from it.
        Logger.debug("JsBridgeActivity", "JsBridgeCancelFullScreenCallback " + data);
    }
}
