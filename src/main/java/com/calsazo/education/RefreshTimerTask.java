package com.calsazo.education;

import java.util.TimerTask;

/**
 * Runs every 4 seconds on the timer's thread and hands the sending of the collected likes to the
 * main thread (message 1).
 */
final class RefreshTimerTask extends TimerTask {
	final CircleDetailActivity activity;

	RefreshTimerTask(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Views may not be touched from the timer thread, so only a message is posted.
		activity.handler.sendEmptyMessage(1);
	}
}
