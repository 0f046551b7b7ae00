package com.melravan.wb20;

import android.view.View;

/**
 * The tip is shown until the teacher starts writing: tapping it fixes the question image where it
 * was placed and brings up the writing controls.
 */
final class TipClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	TipClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.tipText.setVisibility(View.GONE);
		fragment.relayoutControls();
		// The page is zero-based, so page 0 of 3 shows as "1/3".
		fragment.pageText.setText((fragment.drawingGame.controller.getPage() + 1) + "/" + fragment.drawingGame.pageCount);
		// With no zoomImage there is no question image to fix. showQuestionImage works on the
		// libGDX side, so it is posted there instead of being called on this UI thread.
		if (fragment.zoomImage != null) {
			fragment.postRunnable(new Runnable() {
				@Override
				public void run() {
					fragment.drawingGame.showQuestionImage();
				}
			});
		}
	}
}
