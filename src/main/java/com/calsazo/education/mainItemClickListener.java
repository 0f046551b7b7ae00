package com.calsazo.education;

import android.view.View;

/**
 * A tap on the post itself puts the keyboard away when it is up.
 */
final class mainItemClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	/**
	 * Holds the activity it acts on; each listener serves only that activity.
	 */
	mainItemClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing unless the activity's enabled flag is set at tap time.
		if (activity.enabled) {
			activity.hideKeyboard();
		}
	}
}
