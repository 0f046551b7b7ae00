/*
 * Closes the board's shared dialog on tap, leaving whatever it asked for undone.
 */
package com.melravan.wb20;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	DialogCancelClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.dialog.dismiss();
	}
}
