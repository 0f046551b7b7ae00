/*
 * Handles the buy button on an exercise item. It checks login first and, once the user is logged
 * in, opens the detail screen where the purchase happens, choosing the screen by item type. All
 * values are fixed at construction, so the listener reflects the item as it was when the row was
 * bound.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ExerciseItem;
import com.calsazo.util.ToastUtil;

/**
 * 同学买过的习题集上的购买按钮: 先登录 (请求码 1), 然后到详情页购买 (类型 2 为单题).
 */
final class ExercisePurchaseClickListener implements View.OnClickListener {
	final FriendExerciseAdapter adapter;
	final int itemType;
	final String id;
	final int isFree;
	final int price;
	final ExerciseItem item;
	final FriendExerciseViewHolder holder;
	final String exerciseId;

	ExercisePurchaseClickListener(FriendExerciseAdapter adapter, int itemType, String id, int isFree, int price,
			ExerciseItem item, FriendExerciseViewHolder holder, String exerciseId) {
		this.adapter = adapter;
		this.itemType = itemType;
		this.id = id;
		this.isFree = isFree;
		this.price = price;
		this.item = item;
		this.holder = holder;
		this.exerciseId = exerciseId;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = (Activity) adapter.context;
		// When the user is not logged in, the login screen is started for a result with request
		// code 1 and nothing else happens; the user has to tap again after logging in.
		if (!PreferenceStore.isLoggedIn(activity)) {
			ToastUtil.startLoginForResult(activity, false, 1);
			return;
		}
		// Type 2 goes to the single-question detail screen; any other type, for example 1, goes to
		// the exercise-book detail screen. Both screens get exerciseId.
		if (itemType == 2) {
			SpotQuestionDetailActivity.launch(activity, exerciseId, false);
		} else {
			ExerciseBookDetailActivity.start(activity, exerciseId, false);
		}
	}
}
