package com.melravan.wb20;

import android.view.View;

// Leaving asks first: the recording would be lost.
final class CancelClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	CancelClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 1 is the dialog code for leaving the board; see DialogConfirmClickListener.
		fragment.showConfirmDialog(1);
	}
}
