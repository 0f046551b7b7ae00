package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the teacher's exercise sets from page 1; pulling up loads the next page.
 */
final class ExerciseSetRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetRefreshListener(TeacherExerciseSetListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the request, so pulling down always starts again from the first page.
		fragment.page = 1;
		fragment.loadPage(fragment.teacherId, fragment.page);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-down, the page is left as it is, so the fragment's current page is asked
		// for.
		fragment.loadPage(fragment.teacherId, fragment.page);
	}
}
