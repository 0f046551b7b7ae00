/*
 * Animation listener for the floating-heart effect. It keeps the heart view and its container so
 * the view can be detached when the animation finishes.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;

/** 飘心动画结束后把心从容器里拿掉 */
final class HeartAnimationListener implements Animator.AnimatorListener {
    final CircleListAdapter adapter;
    final ImageView heartView;
    final RelativeLayout container;

    HeartAnimationListener(CircleListAdapter adapter, ImageView heartView, RelativeLayout container) {
        this.adapter = adapter;
        this.heartView = heartView;
        this.container = container;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only the end callback does anything; the start, cancel and repeat callbacks are empty.
        container.removeView(heartView);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
