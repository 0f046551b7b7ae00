package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

/** 老师头像加载失败时显示默认头像 */
final class ListAvatarLoadCallback implements com.e.a.b.f.a_2 {
    final InteractionListAdapter adapter;

    ListAvatarLoadCallback(InteractionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason) {
        ((android.widget.ImageView) view).setImageResource(mobi.icef1timu511.souti.R.drawable.teacher_default_boy);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
