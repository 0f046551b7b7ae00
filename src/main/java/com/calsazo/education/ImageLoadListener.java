/*
 * Image-loader listener for the exercise book detail screen. Started, failed and cancelled loads
 * do nothing, so the play button keeps whatever state it already had.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of the whiteboard preview image: its play button shows once the image is there.
 */
final class ImageLoadListener implements ImageLoadingListener {
    final ExerciseBookDetailActivity activity;

    ImageLoadListener(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Runs on every completed load, even when the bitmap is null, and nothing here hides the
        // button again.
        activity.playWbView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
