/*
 * View holder for one classroom interaction message. It has a post group and a reply group, each
 * with layout, avatar, name, time, description and picture views, and holds only references.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 课堂互动消息: 老师发的 (post*) 和自己发的 (reply*) 两种, 按显隐切换 */
final class DetailViewHolder {
    final InteractionDetailAdapter adapter;

    RelativeLayout postLayout;
    ImageView postAvatar;
    TextView authorName;
    TextView postTime;
    TextView postDescription;
    ImageView postContentPicture;

    RelativeLayout replyLayout;
    ImageView replyAvatar;
    TextView replyAuthorName;
    TextView replyTime;
    TextView replyDescription;
    ImageView replyContentPicture;

    DetailViewHolder(InteractionDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
