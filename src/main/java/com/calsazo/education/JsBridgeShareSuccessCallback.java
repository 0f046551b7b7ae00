package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to shareSuccess: the page has counted the share.
 */
final class JsBridgeShareSuccessCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeShareSuccessCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // Only logged at debug level; the count the page reports changes nothing in the app.
        Logger.debug("JsBridgeActivity", "JsBridgeShareSuccessCallback " + data);
    }
}
