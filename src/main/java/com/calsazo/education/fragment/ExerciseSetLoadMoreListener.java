package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the exercise sets, loads the next page.
 */
final class ExerciseSetLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetLoadMoreListener(TeacherExerciseSetListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// Reads teacherId and page at call time, so whatever page the fragment holds then is
		// requested.
		fragment.loadPage(fragment.teacherId, fragment.page);
	}
}
