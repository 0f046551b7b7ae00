package com.calsazo.education.widget;

import android.view.View;

/**
 * Takes over SwipeBackLayout's scrolling and finishing when set.
 */
public interface SwipeListener {
    /** The finger moved by deltaX pixels while dragging the content. */
    void onSwiping(View contentView, int deltaX);

    /** Released far enough to finish. */
    void onFinishSwipe();

    /** The slide-out scroll has ended. */
    void onSwipeFinished();
}
