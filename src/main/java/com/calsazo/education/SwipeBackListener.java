package com.calsazo.education;

import android.view.View;

import com.calsazo.education.widget.SwipeListener;

/**
 * Swiping back out of a just photographed question (from 5) asks first, as the back key does;
 * only a confirmed exit lets the screen slide out and close.
 */
final class SwipeBackListener implements SwipeListener {
    final QuestionDetailActivity activity;

    SwipeBackListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwiping(View contentView, int deltaX) {
        // The content follows the finger by deltaX pixels horizontally.
        contentView.scrollBy(deltaX, 0);
    }

    @Override
    public final void onFinishSwipe() {
        if (activity.exitConfirmed) {
            activity.swipeBackLayout.scrollOut();
        } else {
            // The content slides back before the dialog appears, so the screen stays usable
            // whatever the answer.
            activity.swipeBackLayout.scrollBack();
            activity.showExitDialog();
        }
    }

    @Override
    public final void onSwipeFinished() {
        // also told when the content has slid back; only a confirmed exit closes
        if (activity.exitConfirmed && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
