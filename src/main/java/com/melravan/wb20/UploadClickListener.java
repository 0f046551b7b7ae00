package com.melravan.wb20;

import android.view.View;

// Finishing the recording asks first, then uploads.
final class UploadClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	UploadClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * 3 picks the upload confirmation in showConfirmDialog; nothing is uploaded until it is
	 * confirmed.
	 */
	@Override
	public final void onClick(View v) {
		fragment.showConfirmDialog(3);
	}
}
