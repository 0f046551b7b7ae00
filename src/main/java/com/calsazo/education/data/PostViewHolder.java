/*
 * Holds the views of one post list row: a prompt area, a special-post block and a common-post
 * block with author, time, text, picture, score and answer details.
 */
package com.calsazo.education.data;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 帖子列表项的控件 */
final class PostViewHolder {
    RelativeLayout filterNoAnswerPromptPart;
    LinearLayout specialPost;
    TextView setTop;
    TextView specialPostNotify;
    RelativeLayout commonPost;
    ImageView authorPoster;
    TextView authorName;
    TextView postTime;
    TextView gradeSubject;
    TextView postDescription;
    TextView postScore;
    ImageView postContentPicture;
    TextView answerCount;
    TextView acceptStatus;
}
