/*
 * Caches the views of one InteractionListAdapter row, including the teacher avatar, the answer
 * texts and an unread-message count.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
    final InteractionListAdapter adapter;

    ImageView teacherAvatar;
    TextView answerTime;
    TextView answerContent;
    TextView answerType;
    TextView offerDescription;
    TextView unreadMessage;

    ListViewHolder(InteractionListAdapter adapter) {
        this.adapter = adapter;
    }
}
