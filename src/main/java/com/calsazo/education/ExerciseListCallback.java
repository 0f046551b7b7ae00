package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.util.ToastUtil;

/**
 * Receives the exercise book's detail with its comment state, and binds both to the screen.
 */
final class ExerciseListCallback implements ResultCallback {
    final ExerciseBookDetailActivity activity;

    ExerciseListCallback(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        ExerciseBookDetailModel.ExerciseAndCommentModel model = ((ExerciseBookDetailModel) result).result;
        // With no inner result, the screen stays as it was.
        if (model == null) {
            return;
        }
        // findScreenUrl reads detailModel, so it is set before the detail is bound.
        activity.detailModel = model;
        // The comment and the buy button below are still bound when the exercises part is missing.
        if (model.exercises != null) {
            ExerciseBookDetailActivity.bindExerciseDetail(activity, model.exercises);
        }
        ExerciseBookDetailActivity.bindComment(activity, model);
        // All three binders receive the same model that was stored in detailModel.
        ExerciseBookDetailActivity.enableBuyButton(activity, model);
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
