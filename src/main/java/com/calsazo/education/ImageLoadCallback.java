/*
 * Image-loader listener for the question detail screen. Only the completion callback acts: it puts
 * the loaded bitmap on the activity's picture view. The other callbacks leave the view as it is.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the question's photo once the image loader has it.
 */
final class ImageLoadCallback implements ImageLoadingListener {
    final QuestionDetailActivity activity;

    ImageLoadCallback(QuestionDetailActivity activity) {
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
        // Skips a null bitmap and a screen that is already finishing, because the load can
        // complete after the user has left.
        if (loadedImage != null && !activity.isFinishing()) {
            activity.pictureView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
