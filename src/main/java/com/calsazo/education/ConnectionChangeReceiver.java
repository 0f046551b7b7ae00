package com.calsazo.education;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.net.NetworkUtil;

/**
 * Watches the network while a just photographed question (from 5) waits for its upload. When the
 * network comes back before the upload has succeeded, the upload is started again.
 */
final class ConnectionChangeReceiver extends BroadcastReceiver {
    final QuestionDetailActivity activity;

    ConnectionChangeReceiver(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration is skipped: onCreate starts the first
        // upload itself.
        if (isInitialStickyBroadcast() || activity.isFinishing()) {
            // A screen that is finishing never restarts the upload.
            return;
        }
        // imageId is set only once the upload has succeeded.
        if (!TextUtils.isEmpty(activity.imageId) || !NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        // The progress bar goes back to 10 as the upload starts again.
        activity.showLoading();
        activity.progressBar.setProgress(10);
        // The same bitmap, path and uuid are sent again, so the retry stays tied to the same
        // photo.
        activity.uploadImage(activity.bitmap, activity.localImagePath, activity.uuid);
    }
}
