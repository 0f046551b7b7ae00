/*
 * Bridge handler for the page's evaluate call. The data string and callback function are ignored;
 * the activity's specialId and specialListPos decide which comments open.
 */
package com.calsazo.education;

import com.calsazo.education.activity.VideoCommentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * evaluate: opens the comments of the special (login needed); the new count comes back as
 * CommentCountEvent.
 */
final class JsBridgeEvaluateHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeEvaluateHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        // Logged-out users only get the login tip, and no screen opens.
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.showLoginTip(activity);
            return;
        }
        VideoCommentActivity.launch(activity, activity.specialId, activity.specialListPos, false);
    }
}
