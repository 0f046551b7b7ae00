/*
 * Dialog button handler that only dismisses the dialog, leaving the fragment and its recording
 * untouched.
 */
package com.melravan;

import android.content.DialogInterface;

// "继续录制": stays on the board.
final class ContinueRecordingListener implements DialogInterface.OnClickListener {
	final DrawFragment fragment;

	ContinueRecordingListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
