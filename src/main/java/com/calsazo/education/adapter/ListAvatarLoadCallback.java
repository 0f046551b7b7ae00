/*
 * Image-loading listener for teacher avatars in InteractionListAdapter; only a failed load is
 * handled, and start, completion and cancellation leave the view as it is.
 */
package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 老师头像加载失败时显示默认头像 */
final class ListAvatarLoadCallback implements ImageLoadingListener {
    final InteractionListAdapter adapter;

    ListAvatarLoadCallback(InteractionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * The view must be an ImageView, because it is cast before the default avatar is set; any
     * other view type throws ClassCastException.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((android.widget.ImageView) view).setImageResource(mobi.icef1timu511.souti.R.drawable.teacher_default_boy);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
