/*
 * Caches the views of one message bubble in TeacherMessageAdapter, including author name, poster,
 * content and time; one class serves both bubble layouts.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 老师留言气泡; replyCount/deleteIcon 只有左侧布局有 */
final class MessageViewHolder2 {
    final TeacherMessageAdapter adapter;

    TextView authorName;
    TextView content;
    ImageView authorPoster;
    TextView replyCount;
    ImageView deleteIcon;
    TextView time;

    MessageViewHolder2(TeacherMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
