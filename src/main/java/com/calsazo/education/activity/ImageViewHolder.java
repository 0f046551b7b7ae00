package com.calsazo.education.activity;

import android.widget.ImageView;

/**
 * Views of one image cell, kept as the cell's tag.
 */
final class ImageViewHolder {
    final DynamicImageAdapter adapter;
    /**
     * Both views start null and are set when the cell is built.
     */
    ImageView smallImageView;
    ImageView bigImageView;

    ImageViewHolder(DynamicImageAdapter adapter) {
        this.adapter = adapter;
    }
}
