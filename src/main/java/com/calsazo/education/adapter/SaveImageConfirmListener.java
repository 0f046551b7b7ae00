/*
 * On confirm, takes the drawable currently shown in the touched holder's photo and saves its
 * bitmap through CircleListAdapter.saveToAlbum with the listener's owner.
 */
package com.calsazo.education.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calsazo.education.widget.DialogCallback;

/** 长按帖子图片后确认保存: 把显示着的图片存进相册 */
final class SaveImageConfirmListener implements DialogCallback {
    final PhotoTouchListener listener;

    SaveImageConfirmListener(PhotoTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConfirm() {
        Drawable drawable = listener.holder.photo.getDrawable();
        // A null drawable (nothing loaded yet) or a drawable that is not a bitmap is skipped
        // without any message.
        if (drawable instanceof BitmapDrawable) {
            CircleListAdapter.saveToAlbum(listener.owner, ((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public final void onCancel() {
    }
}
