/*
 * Hands each tap to the static DrawFragment2.runWithLoading, passing false for the previous page.
 */
package com.melravan.wb20;

import android.view.View;

// Previous page.
final class LeftArrowClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	LeftArrowClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.runWithLoading(fragment, false);
	}
}
