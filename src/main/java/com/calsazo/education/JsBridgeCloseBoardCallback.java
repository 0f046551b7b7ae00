package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to closeBoard: the page has closed its whiteboard player.
 */
final class JsBridgeCloseBoardCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeCloseBoardCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // The reply is only logged; nothing else depends on it.
        Logger.debug("JsBridgeActivity", "JsBridgeCloseBoardCallback " + data);
    }
}
