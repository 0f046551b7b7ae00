package com.melravan.wb20;

import android.view.View;

/**
 * Confirm button of the board's dialog: 1 leaves the board, 2 clears all strokes, 3 uploads the
 * recording.
 */
final class DialogConfirmClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;
	final int remove;

	DialogConfirmClickListener(DrawFragment2 fragment, int remove) {
		this.fragment = fragment;
		this.remove = remove;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before any action, so it is closed even when the board finishes.
		fragment.dialog.dismiss();
		if (remove == 1) {
			fragment.finish();
		} else if (remove == 2) {
			// Strokes are cleared through postRunnable, like the other stroke changes, not
			// directly on the UI thread.
			fragment.postRunnable(new Runnable() {
				@Override
				public void run() {
					fragment.drawingGame.controller.clearAll();
				}
			});
		} else if (remove == 3) {
			DrawFragment2.uploadRecording(fragment);
		}
	}
}
