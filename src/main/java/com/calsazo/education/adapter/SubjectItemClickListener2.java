/*
 * Routes clicks the same way as the item-based listener, but reads type and id from the
 * SubjectViewHolder at click time.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.SpotQuestionDetailActivity;

/** 点我的习题集条目: 类型 2 打开单题详情, 其他打开习题集详情 (同 onItemClick) */
final class SubjectItemClickListener2 implements View.OnClickListener {
	final MySubjectBookAdapter adapter;
	final SubjectViewHolder holder;

	SubjectItemClickListener2(MySubjectBookAdapter adapter, SubjectViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// Because the fields are read at click time, a recycled holder refilled for another row
		// sends the click to that other row's book.
		if (holder.type == 2) {
			// The adapter's context is cast to Activity, so the adapter must be built with an
			// Activity context.
			SpotQuestionDetailActivity.launch((Activity) adapter.context, holder.id, false);
		} else {
			ExerciseBookDetailActivity.start((Activity) adapter.context, holder.id, false);
		}
	}
}
