/*
 * Image-loading listener for MyAskListAdapter that reacts only to failures; start, completion and
 * cancellation leave the view as it is.
 */
package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 题目图片加载失败时不占位置 */
final class ImageLoadListener implements ImageLoadingListener {
    final MyAskListAdapter adapter;

    ImageLoadListener(MyAskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so the failed picture gives up its space and the row closes
        // up around the remaining views.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
