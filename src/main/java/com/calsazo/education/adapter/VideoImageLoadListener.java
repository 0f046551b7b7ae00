/*
 * Image loading callback for a video cover that reacts only to failure, putting the default
 * drawable on the row's photo view; start, completion and cancellation do nothing.
 */
package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import mobi.icef1timu511.souti.R;

/** 视频封面加载失败时显示默认封面 */
final class VideoImageLoadListener implements ImageLoadingListener {
    final VideoCursorAdapter adapter;
    final VideoViewHolder holder;

    VideoImageLoadListener(VideoCursorAdapter adapter, VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // This sets the background, not the image source, and it targets the holder's photo view
        // rather than the view passed to the callback.
        holder.photo.setBackgroundResource(R.drawable.knowledge_default);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
