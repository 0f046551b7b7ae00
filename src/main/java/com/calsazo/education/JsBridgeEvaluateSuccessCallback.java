package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to evaluateSuccess: the page has taken the new comment count.
 */
final class JsBridgeEvaluateSuccessCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeEvaluateSuccessCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // The reply is only logged; the count the page took is not checked.
        Logger.debug("JsBridgeActivity", "JsBridgeEvaluateSuccessCallback " + data);
    }
}
