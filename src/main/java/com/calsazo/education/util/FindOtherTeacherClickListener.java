/*
 * Click listener that starts the recommended-teacher screen using the context of the
 * EmptyStateUpdater's owner.
 */
package com.calsazo.education.util;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.RecommendTeacherActivity;

/** 没有关注的名师时，"找其他名师"打开推荐老师页 */
final class FindOtherTeacherClickListener implements View.OnClickListener {
	final EmptyStateUpdater updater;

	FindOtherTeacherClickListener(EmptyStateUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(View v) {
		// The context is reached through updater.owner, so owner must already be set when the
		// click arrives.
		updater.owner.context.startActivity(new Intent(updater.owner.context, RecommendTeacherActivity.class));
	}
}
