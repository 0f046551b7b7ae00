package com.calsazo.education;

/**
 * Ends the pull of the media list when nothing could be loaded (no network).
 */
final class MoreMediasRefreshCompleteTask implements Runnable {
	final MoreMediasActivity activity;

	MoreMediasRefreshCompleteTask(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Without this the pull indicator would keep spinning, since no request ever answers.
		activity.listView.onRefreshComplete();
	}
}
