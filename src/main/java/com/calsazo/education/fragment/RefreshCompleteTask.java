package com.calsazo.education.fragment;

/**
 * Ends the pull of the teacher list (posted when there is no network).
 */
final class RefreshCompleteTask implements Runnable {
	final TeacherFragment fragment;

	RefreshCompleteTask(TeacherFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		// Stops the pull indicator; listView must exist when this runs.
		fragment.listView.onRefreshComplete();
	}
}
