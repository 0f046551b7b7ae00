package com.calsazo.education;

import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.util.ToastUtil;

/**
 * Receives the item's detail with its comment state: the header and buttons are bound, and the
 * page data is built once the questions are there too.
 */
final class ExerciseDetailListener implements ResultCallback {
	final SpotQuestionDetailActivity activity;

	ExerciseDetailListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// A result of another type throws. A null inner result returns before any flag is set, so
		// this call never builds the page data.
		ExerciseBookDetailModel.ExerciseAndCommentModel model = ((ExerciseBookDetailModel) result).result;
		if (model == null) {
			return;
		}
		// findScreenWbUrl reads exerciseAndComment, so it is set before the detail is bound.
		activity.exerciseAndComment = model;
		// hasPaid follows the server's isPay on every load.
		activity.hasPaid = model.isPay;
		if (model.exercises != null) {
			SpotQuestionDetailActivity.bindExerciseDetail(activity, model.exercises);
		}
		// bindBuyButtons runs before the visibility change below, so for paid users and members
		// the buy buttons end up hidden.
		SpotQuestionDetailActivity.bindBuyButtons(activity, model);
		// Paid users and members may comment; the others get the buy buttons.
		if (activity.hasPaid || activity.isMember) {
			activity.buyButton.setVisibility(View.GONE);
			activity.becomeMemberButton.setVisibility(View.GONE);
			activity.showAllQuestionsLayout.setVisibility(View.GONE);
			activity.remarkButton.setVisibility(View.VISIBLE);
			// A comment counts only when it has a non-empty _id; otherwise the button offers to
			// write one.
			boolean commented = model.myComment != null && !TextUtils.isEmpty(model.myComment._id);
			activity.remarkButton.setText(commented ? "查看评价" : "我要评价");
		}
		// This mirrors CommentsListener: whichever of the two responses comes second builds the
		// page data.
		if (SpotQuestionDetailActivity.markDetailLoaded(activity) && activity.commentsLoaded) {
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
