/*
 * Teacher avatar or name click for an explanation: opens TeacherDetailNewActivity for the
 * exercise's teacher id.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.model.AudioExerciseModel.AudioExercise;

/** 点讲解老师的头像或名字: 进入老师详情 */
final class TeacherClickListener implements View.OnClickListener {
    final AudioExerciseAdapter adapter;
    final AudioExercise exercise;

    TeacherClickListener(AudioExerciseAdapter adapter, AudioExercise exercise) {
        this.adapter = adapter;
        this.exercise = exercise;
    }

    @Override
    public final void onClick(View view) {
        // The id is read from the exercise at click time; a null or empty id ignores the click.
        if (!TextUtils.isEmpty(exercise.teacherId)) {
            // The adapter's context is cast to Activity, so the adapter must be built with an
            // Activity context.
            TeacherDetailNewActivity.start((Activity) adapter.context, exercise.teacherId);
        }
    }
}
