/*
 * Banner gallery click: the entry at the helper's current index is sent to the ops detail screen.
 */
package com.calsazo.education;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Tapping the banner image opens the page of the banner shown.
 */
final class GalleryImageClickListener implements View.OnClickListener {
    final ImageGalleryHelper helper;

    GalleryImageClickListener(ImageGalleryHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // The captions entry at currentIndex is used as the page address; an empty one makes the
        // tap do nothing.
        String url = helper.captions[helper.currentIndex];
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(helper.activity, OpsDetailActivity.class);
        intent.putExtra("imageUrl", url);
        helper.activity.startActivity(intent);
    }
}
