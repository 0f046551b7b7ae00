package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.calsazo.education.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of an activity's picture. The loader puts the picture in the row itself; a
 * picture that cannot be loaded keeps the row's placeholder and is logged.
 */
final class OpsImageLoadingListener implements ImageLoadingListener {
    final OpsAdapter adapter;

    OpsImageLoadingListener(OpsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Left empty: the loader itself puts the finished picture into the row's view.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A failed picture is only logged, so the row keeps whatever image it already had.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.warn("OpsAdapter", "picture not loaded: " + imageUri);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
