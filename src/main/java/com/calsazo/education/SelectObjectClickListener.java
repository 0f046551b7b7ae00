/*
 * Opens the grade and subject picker. The dialog's content is prepared first, then a fresh builder
 * wraps it on every click.
 */
package com.calsazo.education;

import android.app.AlertDialog;
import android.view.View;

/**
 * "选择年级科目": opens the grade and subject dialog.
 */
final class SelectObjectClickListener implements View.OnClickListener {
	final SendHelpActivity activity;

	SelectObjectClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SendHelpActivity.initSelectDialogView(activity);
		activity.alertDialog = new AlertDialog.Builder(activity);
		activity.alertDialog.setView(activity.view);
		// The shown dialog replaces any dialog stored from an earlier click.
		activity.dialog = activity.alertDialog.show();
	}
}
