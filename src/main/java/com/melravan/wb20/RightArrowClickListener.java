/*
 * Click handler that passes the board fragment and true to DrawFragment2.runWithLoading, and does
 * nothing else.
 */
package com.melravan.wb20;

import android.view.View;

// Next page.
final class RightArrowClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	RightArrowClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.runWithLoading(fragment, true);
	}
}
