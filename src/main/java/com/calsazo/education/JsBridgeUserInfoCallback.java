package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the special page to userInfoReady: the page has taken the user's token, cookie and membership.
 */
final class JsBridgeUserInfoCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    JsBridgeUserInfoCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack(String data) {
        // Only logged at debug level; the page's answer has no effect on the app.
        Logger.debug("JsBridgeActivity", "JsBridgeUserInfoCallback " + data);
    }
}
