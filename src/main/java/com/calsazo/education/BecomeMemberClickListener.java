/*
 * Checks the stored login state on each click; a logged-out user gets the login prompt and stops
 * there, otherwise the membership page is opened from this activity.
 */
package com.calsazo.education;

import android.view.View;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.XxbMemberFragment;
import com.calsazo.util.ToastUtil;

/**
 * "成为会员": opens the membership page (after a login when needed).
 */
final class BecomeMemberClickListener implements View.OnClickListener {
	final SpotQuestionDetailActivity activity;

	BecomeMemberClickListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!PreferenceStore.isLoggedIn(activity)) {
			ToastUtil.showLoginPrompt(activity, true, -1);
			return;
		}
		XxbMemberFragment.openMemberPage(activity);
	}
}
