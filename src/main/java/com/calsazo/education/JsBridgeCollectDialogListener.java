package com.calsazo.education;

import com.calsazo.education.widget.PublishCallback;

/**
 * "收藏成功" dialog closed; publishing (when chosen) is done by the dialog itself.
 */
final class JsBridgeCollectDialogListener implements PublishCallback {
    final JsBridgeActivity activity;

    JsBridgeCollectDialogListener(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
    }
}
