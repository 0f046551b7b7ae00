/*
 * Result callback for a lecture that can be played: on success it finishes the adapter's Activity
 * with RESULT_OK, and on failure it leaves the screen open. The adapter's context must be an
 * Activity.
 */
package com.calsazo.education.adapter;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;

/**
 * 讲解可以收听 (已买或会员): 回到题目详情页收听
 */
final class ItemCallback implements ResultCallback {
	final TeacherListAdapter adapter;

	ItemCallback(TeacherListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(Object obj) {
		Activity act = (Activity) adapter.context;
		act.setResult(Activity.RESULT_OK);
		act.finish();
	}

	@Override
	public final void onFailure(Object obj) {
		return;
	}
}
