package com.calsazo.education.adapter;

import android.graphics.Bitmap;
import android.view.View;

/** 题目图片加载失败时不占位置 */
final class ImageLoadListener implements com.e.a.b.f.a_2 {
    final MyAskListAdapter adapter;

    ImageLoadListener(MyAskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
