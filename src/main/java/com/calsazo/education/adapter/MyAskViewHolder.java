/*
 * Caches the views of one post in MyAskListAdapter, from the subject and content pictures to the
 * post time, score and answer count.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyAskViewHolder {
    final MyAskListAdapter adapter;

    RelativeLayout commonPost;
    ImageView subjectPicture;
    TextView postTime;
    TextView gradeSubject;
    TextView description;
    TextView score;
    ImageView contentPicture;
    TextView answerCount;

    /**
     * The byte parameter is not used.
     */
    MyAskViewHolder(MyAskListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
