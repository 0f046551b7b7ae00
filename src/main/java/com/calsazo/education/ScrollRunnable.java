package com.calsazo.education;

import android.graphics.Rect;
import android.view.View;

import com.calsazo.education.util.Logger;

/**
 * Runs once the question view has been laid out: measures how far the answers may be pulled down
 * over the photo (its height) and where the screen's content starts (below the status bar), which
 * dispatchTouchEvent needs.
 */
final class ScrollRunnable implements Runnable {
    final QuestionDetailActivity activity;
    final View view;
    final String name;

    ScrollRunnable(QuestionDetailActivity activity, View view, String name) {
        this.activity = activity;
        this.view = view;
        this.name = name;
    }

    @Override
    public final void run() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the content starts below the status bar, e.g. 50 with a 50-pixel bar.
        activity.headerHeight = frame.top;
        // Read after layout, when the photo's height is known; before that it would be 0.
        activity.maxScrollOffset = activity.pictureView.getHeight();
        Logger.debug(activity.TAG, name + " maxScrollOffset " + activity.maxScrollOffset + " height " + view.getHeight());
    }
}
