/*
 * Forwards every tap to the static DrawFragment2.togglePause with the board it was built for.
 */
package com.melravan.wb20;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	PauseClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.togglePause(fragment);
	}
}
