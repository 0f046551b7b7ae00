/*
 * View holder for a SpecialCommentAdapter row, with avatar, name, content, gender icon and time
 * views.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
    ImageView avatar;
    TextView name;
    TextView content;
    ImageView gender;
    TextView time;
    final SpecialCommentAdapter adapter;

    CommentViewHolder(SpecialCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
