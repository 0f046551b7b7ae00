package com.calsazo.education;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * A long press on the post button writes a post without a picture (after a login, request code
 * 105, when needed).
 */
final class LongClickListener implements View.OnLongClickListener {
	final EnterCircleActivityNew activity;

	LongClickListener(EnterCircleActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (PreferenceStore.isLoggedIn(activity)) {
			Intent intent = new Intent(activity, NewPostActivity.class);
			intent.putExtra("tag_id", "2");
			// Request code 222 lets the screen recognise the post's result.
			activity.startActivityForResult(intent, 222);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			// Login starts for result 105, so the screen can act once it returns.
			ToastUtil.startLoginForResult(activity, false, 105);
		}
		// true consumes the press, so no ordinary click follows.
		return true;
	}
}
