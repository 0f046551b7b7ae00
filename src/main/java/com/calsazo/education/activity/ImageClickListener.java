/*
 * Opens the image pager on the tapped image. Every cell's URL in the adapter is copied into an
 * array, and the pager gets that array plus the tapped image's index.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the tapped image full screen, paging through all images of the dynamic.
 */
final class ImageClickListener implements View.OnClickListener {
    final DynamicImageAdapter adapter;
    final String imageUrl;

    ImageClickListener(DynamicImageAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        int count = adapter.getCount();
        String[] imageUrls = new String[count];
        // The index stays 0 when no URL matches. With duplicate URLs the last match wins: tapping
        // "a" in [a, b, a] gives 2.
        int index = 0;
        for (int i = 0; i < count; i++) {
            imageUrls[i] = (String) adapter.getItem(i);
            if (imageUrls[i] != null && imageUrls[i].equals(imageUrl)) {
                index = i;
            }
        }
        Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        adapter.activity.startActivity(intent);
    }
}
