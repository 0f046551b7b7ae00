/*
 * Relays image loading events to the image screen. The start shows the loading bar, and each
 * ending (failure, cancel or completion) hides it again. Only completion reveals the image view
 * and stores the bitmap on the activity.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the spinner while the image loads, then the image; the bitmap is kept so that onDestroy
 * can free it.
 */
final class SeeImageLoadListener implements ImageLoadingListener {
    final CWSeeImageActivity activity;

    SeeImageLoadListener(CWSeeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is stored before the views change. A failed or cancelled load leaves the
        // field as it was.
        activity.bitmap = loadedImage;
        activity.loadingBar.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
