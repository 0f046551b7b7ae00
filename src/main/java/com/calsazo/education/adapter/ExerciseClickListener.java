/*
 * Click handler for one audio exercise set: it keeps the set it was built for and, on click,
 * starts the exercise-book detail screen with that set's id and false.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.model.AudioExerciseModel.AudioExercise;

/** 点习题集: 打开习题集详情 */
final class ExerciseClickListener implements View.OnClickListener {
    final AudioExerciseAdapter adapter;
    final AudioExercise exercise;

    ExerciseClickListener(AudioExerciseAdapter adapter, AudioExercise exercise) {
        this.adapter = adapter;
        this.exercise = exercise;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        ExerciseBookDetailActivity.start((Activity) adapter.context, exercise.id, false);
    }
}
