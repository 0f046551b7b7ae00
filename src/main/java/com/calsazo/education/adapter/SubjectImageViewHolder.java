/*
 * Caches the image view of one exercise subject row for its ExerciseSubjectAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;

final class SubjectImageViewHolder {
    ImageView imageView;
    final ExerciseSubjectAdapter adapter;

    SubjectImageViewHolder(ExerciseSubjectAdapter adapter) {
        this.adapter = adapter;
    }
}
