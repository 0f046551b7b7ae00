/*
 * Stores the question list of a spot-question item on the activity, and builds the page once the
 * detail request has also finished.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExercisesListMsg;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

/**
 * Receives the questions of the exercise item; the page data is built once the detail is there
 * too.
 */
final class CommentsListener implements ResultCallback {
	final SpotQuestionDetailActivity activity;

	CommentsListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object result) {
		activity.questions = (ArrayList<ExercisesListMsg>) result;
		// The mark call is evaluated first, so it always runs; the page is built only when it
		// returns true and the detail has already arrived.
		if (SpotQuestionDetailActivity.markCommentsLoaded(activity) && activity.detailLoaded) {
			SpotQuestionDetailActivity.buildPageData(activity);
			SpotQuestionDetailActivity.markPageDataBuilt(activity);
		}
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
