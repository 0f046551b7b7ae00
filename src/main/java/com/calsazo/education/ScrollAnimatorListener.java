package com.calsazo.education;

import android.view.View;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the photo and the answers on to the nearer end after a drag is let go. The animated value
 * runs from 0 to the distance left, counted from the scroll position at release.
 */
final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final QuestionDetailActivity activity;
    final View container;
    final int startY;

    ScrollAnimatorListener(QuestionDetailActivity activity, View container, int startY) {
        this.activity = activity;
        this.container = container;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Released at 120 with 80 left, the values 0 to 80 scroll from 120 to 200.
        int y = startY + (Integer) animation.getAnimatedValue();
        activity.pictureView.scrollTo(0, y);
        // The photo always moves; the answers follow only while scrollContainer is set.
        if (activity.scrollContainer) {
            container.scrollTo(0, y);
        }
    }
}
