/*
 * Click handler for an exercise book's action button. When the book is paid for, owned or already
 * commented on, the button's current label picks between opening the evaluation screen and viewing
 * existing evaluations. Otherwise a pay dialog is shown, with a BuyExerciseCallback wrapping this
 * listener.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

final class ExerciseActionListener implements View.OnClickListener {
	final ExerciseBookDetailActivity activity;
	final ExerciseBookDetailModel.ExerciseAndCommentModel model;

	ExerciseActionListener(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {

		ExerciseBookDetailModel.ExerciseDetail mExercises = model.exercises;

		if (activity.chargePaid || model.isPay || activity.isOwner || activity.commentPosted) {
			String tagText = activity.buyButton.getText().toString();
			if ("我要评价".equals(tagText)) {
				// Opening the evaluation screen needs the teacher id from the loaded detail, so a
				// toast is shown instead when the detail or its exercises are absent.
				if (activity.detailModel == null || activity.detailModel.exercises == null) {
					ToastUtil.show((Context) activity, "未能获取到该习题集的信息");
					return;
				}
				Intent commentIntent = new Intent(activity, EvaluateAudioActivity.class);
				commentIntent.putExtra("exercises_id", activity.itemId);
				commentIntent.putExtra("teacher_id", activity.detailModel.exercises.teacher_id);
				commentIntent.putExtra("from_type", "ExercisesListActivity");
				activity.startActivityForResult(commentIntent, 2);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else if ("查看评价".equals(tagText)) {
				ExerciseEvaluateDetailActivity.start(activity, activity.itemId, Boolean.valueOf(activity.chargePaid || model.isPay));
			}
		} else {
			// Free books cost 0; otherwise the stored price is divided by 100 with integer
			// division, so 1999 becomes 19.
			int price = mExercises.isFree == 1 ? 0 : mExercises.price / 100;

			ClickGuard.showPayDialog(activity, price, 3, new BuyExerciseCallback(this), activity.itemId);
		}
	}
}
