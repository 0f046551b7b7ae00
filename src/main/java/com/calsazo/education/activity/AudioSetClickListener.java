/*
 * Click handler on a teacher dynamic's detail screen that opens the exercise book detail screen
 * for the set the dynamic refers to.
 */
package com.calsazo.education.activity;

import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.model.DynamicTeacherDetailMo;

/**
 * Opens the audio set (exercise book) that the dynamic is about.
 */
final class AudioSetClickListener implements View.OnClickListener {
    final DynamicTeacherDetailActivity activity;
    final DynamicTeacherDetailMo mo;

    AudioSetClickListener(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo) {
        this.activity = activity;
        this.mo = mo;
    }

    @Override
    public final void onClick(View view) {
        // setId is read from the model at tap time, not when the listener is built.
        ExerciseBookDetailActivity.start(activity, mo.setId, false);
    }
}
