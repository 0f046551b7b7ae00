/*
 * Cancel button of the pen scan dialog: it stops the scan through DrawFragment2 first, then
 * dismisses the fragment's scan dialog.
 */
package com.melravan.wb20;

import android.view.View;

final class ScanCancelClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	ScanCancelClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.stopScan(fragment);
		fragment.scanDialog.dismiss();
	}
}
