package com.calsazo.education;

import android.view.View;

/**
 * Closes the grade and subject dialog without taking the choice.
 */
final class DialogCancelClickListener implements View.OnClickListener {
	final SendHelpActivity activity;

	DialogCancelClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// This only dismisses the dialog; the choice made in it is not applied.
		activity.dialog.dismiss();
	}
}
