package com.calsazo.education;

/**
 * After the tags or the introduction have been expanded or collapsed, the header is laid out
 * again and the page below follows it.
 */
final class RelayoutRunnable implements Runnable {
	final SpotQuestionDetailActivity activity;

	RelayoutRunnable(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Header first, then the page below is placed after it.
		activity.topView.requestLayout();
		activity.resetProfileLayout();
	}
}
