/*
 * Shows the QR code screen's decoding view and starts the loading animation on its toast view.
 */
package com.calsazo.education;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import mobi.icef1timu511.souti.R;

final class QRCodeAnimationRunnable implements Runnable {
    QRCodeAnimationRunnable(QRCodeActivity qRCodeActivity) {
        this.activity = qRCodeActivity;
    }

    @Override
    public final void run() {
        activity.decodingView.setVisibility(View.VISIBLE);
        // A new Animation is loaded on each run, so each run starts it from the beginning.
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
        activity.decodingToastView.startAnimation(loadAnimation);
    }

    final QRCodeActivity activity;
}
