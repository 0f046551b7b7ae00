/*
 * Click handler on a post's avatar that opens the author's friend page unless the author id is
 * empty or matches the logged-in user.
 */
package com.calsazo.education;

import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleModel;

/**
 * The author's avatar opens the author's page; one's own avatar does nothing.
 */
final class avatarLayoutClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	final CircleModel circle;

	avatarLayoutClickListener(CircleDetailActivity activity, CircleModel circle) {
		this.activity = activity;
		this.circle = circle;
	}

	@Override
	public final void onClick(View v) {
		// isEmpty also covers null, so the equals call cannot throw; a null stored login id just
		// makes equals false, and the page opens.
		if (TextUtils.isEmpty(circle.userId) || circle.userId.equals(PreferenceStore.getLoginUserId(activity))) {
			return;
		}
		FriendDetailNewActivity.start(activity, circle.userId, 0);
	}
}
