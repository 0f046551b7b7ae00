/*
 * Holds the board it serves and hands every tap to the static DrawFragment2.showDeviceDialog with
 * that board.
 */
package com.melravan.wb20;

import android.view.View;

// Opens the pen scan dialog.
final class BleButtonClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	BleButtonClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.showDeviceDialog(fragment);
	}
}
