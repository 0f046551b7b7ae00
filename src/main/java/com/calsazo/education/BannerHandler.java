package com.calsazo.education;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the banner to the page the auto-scroll task has reached.
 */
final class BannerHandler extends Handler {
    final EnterActivity activity;

    BannerHandler(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The pager exists only once initBanner has run.
        if (activity.initialized) {
            // autoIndex is written by the background task, so it is read atomically here.
            activity.viewPager.setCurrentItem(activity.autoIndex.get());
        }
    }
}
