/*
 * Caches the views of one teacher choice row, including a short and a long divider view, for its
 * TeacherChoiceAdapter.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TeacherChoiceHolder {
    ImageView moneyIcon;
    TextView teacherNickName;
    TextView mediaType;
    TextView mediaEvaluateRate;
    View shortLine;
    View longLine;
    final TeacherChoiceAdapter adapter;

    TeacherChoiceHolder(TeacherChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
