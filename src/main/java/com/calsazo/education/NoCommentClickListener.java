package com.calsazo.education;

import android.view.View;

/**
 * The rating line of an exercise book not yet bought opens its evaluations.
 */
final class NoCommentClickListener implements View.OnClickListener {
    /**
     * The screen's fields are read on each tap, so the evaluations open for whatever item and paid
     * state the screen holds at that moment.
     */
    final ExerciseBookDetailActivity activity;

    NoCommentClickListener(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passing the paid state lets the evaluations screen know whether the book has been
        // bought.
        ExerciseEvaluateDetailActivity.start(activity, activity.itemId, activity.chargePaid);
    }
}
