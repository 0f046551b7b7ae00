package com.melravan.wb20;

import com.melravan.R;

/**
 * Turns the page on the libGDX thread (next when flag is true), then updates the page number and
 * arrows and hides the loading mark on the UI thread.
 */
final class LoadingActionRunnable implements Runnable {
	final DrawFragment2 fragment;
	final boolean flag;

	LoadingActionRunnable(DrawFragment2 fragment, boolean flag) {
		this.fragment = fragment;
		this.flag = flag;
	}

	@Override
	public final void run() {
		// The page is read back after the turn, so at either end the labels show the unchanged
		// page.
		fragment.drawingGame.turnPage(flag);
		final int page = fragment.drawingGame.controller.getPage();
		final int count = fragment.drawingGame.pageCount;
		fragment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shown one-based: page 0 of 3 reads "1/3". The loading mark is hidden even when
				// the turn was refused.
				fragment.pageText.setText((page + 1) + "/" + count);
				fragment.leftArrow.setImageResource(page > 0 ? R.drawable.larrow : R.drawable.larrow_disable);
				fragment.rightArrow.setImageResource(page < count - 1 ? R.drawable.rarrow : R.drawable.rarrow_disable);
				fragment.setLoading(false);
			}
		});
	}
}
