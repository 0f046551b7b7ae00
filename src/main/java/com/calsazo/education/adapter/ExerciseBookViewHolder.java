/*
 * Caches the views of one exercise-book row, so ExerciseBookAdapter can rebind a recycled row
 * without looking the views up again. The row shows teacher details, course and price, and three
 * rating tallies, each with its own layout.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExerciseBookViewHolder {
    ImageView avatar;
    TextView teacherName;
    TextView courseName;
    TextView price;
    TextView badCount;
    TextView midCount;
    TextView goodCount;
    LinearLayout goodLayout;
    LinearLayout midLayout;
    LinearLayout badLayout;
    TextView noComment;
    ImageView gender;
    ImageView teacherStar;
    TextView followedTag;
    View divider;
    final ExerciseBookAdapter adapter;

    ExerciseBookViewHolder(ExerciseBookAdapter adapter) {
        this.adapter = adapter;
    }
}
