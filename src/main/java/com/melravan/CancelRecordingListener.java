/*
 * Dialog button handler that closes the dialog and finishes the board's activity.
 */
package com.melravan;

import android.content.DialogInterface;

// "取消录制": leaves the board; the recording is dropped.
final class CancelRecordingListener implements DialogInterface.OnClickListener {
	final DrawFragment fragment;

	CancelRecordingListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// If the fragment is already detached, only the dialog closes.
		if (fragment.getActivity() != null)
			fragment.getActivity().finish();
	}
}
