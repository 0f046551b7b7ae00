package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of one banner page. The loader itself puts the bitmap (or the options' failure
 * image) on the page's image, so nothing is left to do here.
 */
final class GalleryImageLoadListener implements ImageLoadingListener {
    /**
     * Keeps the helper and the page image it was made for; none of the callbacks below read them.
     */
    final ImageGalleryHelper helper;
    final ImageView imageView;

    GalleryImageLoadListener(ImageGalleryHelper helper, ImageView imageView) {
        this.helper = helper;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Failure needs no action here: the display options supply the failure image for the page.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
