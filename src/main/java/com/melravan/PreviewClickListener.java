/*
 * Sends taps on the preview button to DrawFragment.openPreview, passing the fragment this listener
 * was created with.
 */
package com.melravan;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	PreviewClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DrawFragment.openPreview(fragment);
	}
}
