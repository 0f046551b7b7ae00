/*
 * Image-loader listener that shows or hides the reply photo according to the load result. It
 * changes the holder's replyPhotoView, not the view the loader reports, so it must be built with
 * the holder whose photo is loading.
 */
package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 回复图片加载失败时不占位置 */
final class PhotoLoadListener implements ImageLoadingListener {
    final ListAdapterHolder adapter;
    final CircleDetailHolder holder;

    PhotoLoadListener(ListAdapterHolder adapter, CircleDetailHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE frees the row space, so a broken image leaves no blank gap.
        holder.replyPhotoView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Sets the view back to VISIBLE, because a view hidden by an earlier failure stays GONE
        // until it is reset.
        holder.replyPhotoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
