/*
 * Caches the single text view of one grade row in ExerciseGradeAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.TextView;

final class GradeViewHolder2 {
    TextView itemText;
    final ExerciseGradeAdapter adapter;

    GradeViewHolder2(ExerciseGradeAdapter adapter) {
        this.adapter = adapter;
    }
}
