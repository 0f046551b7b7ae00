/*
 * Callback for an exercise book's question list: the list is kept on the activity for item taps
 * and shown through a newly made adapter.
 */
package com.calsazo.education;

import com.calsazo.education.adapter.ExercisesListAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExercisesListMsg;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

/**
 * Receives the questions of the exercise book and lists them.
 */
final class ExerciseQuestionsCallback implements ResultCallback {
    final ExerciseBookDetailActivity activity;

    ExerciseQuestionsCallback(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object result) {
        ArrayList<ExercisesListMsg> questions = (ArrayList<ExercisesListMsg>) result;
        // The item click listener indexes messages by position, so it must be the list the adapter
        // shows.
        activity.messages = questions;
        // A new adapter is built on each success instead of refilling the old one.
        activity.exercisesAdapter = new ExercisesListAdapter(activity);
        activity.exercisesAdapter.setItems(questions);
        activity.exerciseList.setAdapter(activity.exercisesAdapter);
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
