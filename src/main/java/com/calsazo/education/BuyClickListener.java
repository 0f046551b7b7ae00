/*
 * Holds the exercise-and-comment model given at construction; a click either starts the login for
 * a result or hands the model's exercises to buyExercise.
 */
package com.calsazo.education;

import android.view.View;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.util.ToastUtil;

/**
 * Buys the exercise item; a login comes first when needed (request code 1).
 */
final class BuyClickListener implements View.OnClickListener {
	final SpotQuestionDetailActivity activity;
	final ExerciseBookDetailModel.ExerciseAndCommentModel model;

	BuyClickListener(SpotQuestionDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		if (!PreferenceStore.isLoggedIn(activity)) {
			ToastUtil.startLoginForResult(activity, false, 1);
			// Returning here keeps a logged-out user from reaching the purchase.
			return;
		}
		SpotQuestionDetailActivity.buyExercise(activity, model.exercises);
	}
}
