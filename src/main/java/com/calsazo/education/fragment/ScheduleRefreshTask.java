package com.calsazo.education.fragment;

/**
 * Sends the page its data again now (the medias of the question have arrived); a refresh still
 * waiting is dropped first.
 */
final class ScheduleRefreshTask implements Runnable {

	final AnswerFragment fragment;

	ScheduleRefreshTask(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		// refreshTask runs directly here. Removing the posted copy first keeps the page from
		// getting its data twice.
		fragment.handler.removeCallbacks(fragment.refreshTask);
		fragment.refreshTask.run();
	}
}
