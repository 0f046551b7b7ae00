/*
 * Click handler that asks DrawFragment to show its exit dialog instead of leaving at once.
 */
package com.melravan;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	CancelClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showExitDialog();
	}
}
