package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the exercise books, loads the next page unless one is already loading.
 */
final class ExerciseBookLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherExerciseBookFragment fragment;

	ExerciseBookLoadMoreListener(TeacherExerciseBookFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// loading keeps repeated last-item events from sending the same page twice; it has to be
		// cleared when the load ends.
		if (!fragment.loading) {
			fragment.loading = true;
			fragment.loadPage(fragment.page);
		}
	}
}
