package com.melravan;

import android.content.DialogInterface;

// "关闭" on the time-up dialog: the recording has ended and can still be previewed or uploaded.
final class TimeUpCloseListener implements DialogInterface.OnClickListener {
	final DrawFragment fragment;

	TimeUpCloseListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clicking only closes the dialog; nothing else is started or stopped.
		dialog.dismiss();
	}
}
