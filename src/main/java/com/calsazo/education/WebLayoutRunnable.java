package com.calsazo.education;

/**
 * Lays the page out again once the header above it has changed size.
 */
final class WebLayoutRunnable implements Runnable {
	final SpotQuestionDetailActivity activity;

	WebLayoutRunnable(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Only a layout pass is asked for. The page is not reloaded.
		activity.webViewLayout.requestLayout();
	}
}
