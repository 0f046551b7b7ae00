/*
 * View holder for answer detail rows. It keeps references to the views of every row kind together
 * with the owning adapter. The fields start null and are set from outside this class; it has no
 * logic of its own.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 回答详情的条目 (answer_detail_item): 题目、采纳提示、楼主追问、他人回复四种, 按显隐切换 */
final class AnswerViewHolder {
    final AnswerDetailAdapter adapter;

    /**
     * The first* fields belong to the question block, alongside the no-answer prompt and the
     * accept item.
     */
    RelativeLayout firstItemLayout;
    TextView firstDescriptionText;
    TextView firstTimeText;
    ImageView firstPictureImage;
    RelativeLayout noAnswerPromptLayout;
    TextView firstGradeSubjectText;
    TextView firstScoreText;
    LinearLayout acceptItemLayout;
    TextView acceptText;

    /**
     * The post* fields hold the asker's follow-up block.
     */
    RelativeLayout postItemLayout;
    ImageView authorAvatarImage;
    TextView authorNameText;
    TextView postTimeText;
    TextView postDescriptionText;
    ImageView postPictureImage;
    LinearLayout postPictureBackground;

    /**
     * The reply* fields mirror the post* fields for other users' replies.
     */
    RelativeLayout replyItemLayout;
    ImageView replyAuthorAvatarImage;
    TextView replyAuthorNameText;
    TextView replyTimeText;
    TextView replyDescriptionText;
    ImageView replyPictureImage;
    LinearLayout replyPictureBackground;

    /**
     * The byte parameter is not used.
     */
    AnswerViewHolder(AnswerDetailAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
