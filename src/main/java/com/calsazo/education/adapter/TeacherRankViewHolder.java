/*
 * Caches the views of one recommended-teacher rank row, including the follow button, for its
 * RecommendTeacherAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class TeacherRankViewHolder {
    final RecommendTeacherAdapter adapter;

    TextView number;
    TextView teacherName;
    TextView subject;
    TextView grade;
    TextView attentionCount;
    ImageView goldLabel;
    ImageView userImage;
    ImageView organizationLabel;
    Button attentionButton;

    TeacherRankViewHolder(RecommendTeacherAdapter adapter) {
        this.adapter = adapter;
    }
}
