/*
 * Caches one comment row's views so a reused row is filled without looking them up again. The
 * adapter sets the view fields; only the adapter reference is fixed.
 */
package com.calsazo.education.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one comment row, kept as the row's tag.
 */
final class CommentViewHolder {
    final DynamicCommentAdapter adapter;
    ImageView userIconView;
    TextView nicknameView;
    TextView contentView;
    TextView createTimeView;
    ImageView genderView;
    ImageView commentImageView;
    LinearLayout deleteLayout;

    CommentViewHolder(DynamicCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
