/*
 * Passes code 2 to showConfirmDialog; confirming that code posts clearAll to the controller
 * through postRunnable.
 */
package com.melravan.wb20;

import android.view.View;

// Clearing the strokes asks first.
final class GiveupClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	GiveupClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showConfirmDialog(2);
	}
}
