package com.calsazo.education;

import android.view.View;

import com.calsazo.education.model.CircleModel;

/**
 * The post's praise button toggles the praise: isSupport 0 means already praised, so it cancels.
 */
final class loveClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	final CircleModel circle;

	loveClickListener(CircleDetailActivity activity, CircleModel circle) {
		this.activity = activity;
		this.circle = circle;
	}

	@Override
	public final void onClick(View v) {
		// isSupport 0 sends 0 and any other value sends 1. isSupport is read at tap time from the
		// same circle object.
		activity.praisePost(circle.postId, circle.isSupport == 0 ? 0 : 1);
	}
}
