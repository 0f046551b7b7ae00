package com.melravan.wb20;

import android.view.View;

// Plays back what has been recorded so far.
final class PreviewClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	PreviewClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment2.openPlayer(fragment);
	}
}
