/*
 * Tap handler for the friend empty-state hint that opens the circle screen, using the helper's
 * context reached through the updater.
 */
package com.calsazo.education.util;

import android.view.View;

import com.calsazo.education.EnterCircleActivity;

final class EnterCircleClickListener implements View.OnClickListener {
	final EmptyStateUpdater updater;

	EnterCircleClickListener(EmptyStateUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(View view) {
		EnterCircleActivity.launch(this.updater.owner.context);
	}
}
