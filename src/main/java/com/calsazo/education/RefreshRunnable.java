package com.calsazo.education;

/**
 * After a reply has been deleted, the replies are loaded again from the start.
 */
final class RefreshRunnable implements Runnable {
	final CircleDetailActivity activity;

	RefreshRunnable(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Loads from the start so the deleted reply drops out.
		activity.loadByMode(activity.refreshMode);
	}
}
