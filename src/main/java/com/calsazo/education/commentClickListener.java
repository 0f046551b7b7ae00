package com.calsazo.education;

import android.view.View;

/**
 * The post's comment button opens the keyboard on the reply box.
 */
final class commentClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	commentClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A click only moves focus to the activity's input; nothing is sent.
		activity.focusInput();
	}
}
