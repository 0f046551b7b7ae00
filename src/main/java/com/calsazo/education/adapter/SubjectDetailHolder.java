/*
 * Holds every view of subject_detail_item at once, so a recycled row can switch between post,
 * reply and no-answer content by changing visibility alone, without inflating again.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 题目详情的条目 (subject_detail_item): 题目、无人回答提示、回答三种, 按显隐切换 */
final class SubjectDetailHolder {
    final SubjectDetailAdapter adapter;

    /**
     * The three RelativeLayouts (noAnswerPrompt, postItem, replyItem) are the block containers
     * whose visibility selects the content; the other fields sit inside them.
     */
    RelativeLayout noAnswerPrompt;
    ImageView redBoyImage;
    TextView noAnswerText;
    TextView notifyText;
    RelativeLayout postItem;
    ImageView authorAvatar;
    TextView postScore;
    TextView authorName;
    TextView postTime;
    TextView gradeSubject;
    TextView postDescription;
    ImageView postPicture;
    RelativeLayout replyItem;
    ImageView replyAuthorAvatar;
    TextView replyAuthorName;
    TextView replyPostTime;
    TextView replyDescription;
    TextView acceptButton;
    TextView honorText;

    /**
     * The byte parameter is not used.
     */
    SubjectDetailHolder(SubjectDetailAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
