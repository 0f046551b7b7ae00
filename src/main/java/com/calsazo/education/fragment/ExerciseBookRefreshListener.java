/*
 * Pull handlers for TeacherExerciseBookFragment that set its loading flag and call loadPage. Pull
 * down first resets page to 1, while pull up asks for the fragment's current page.
 */
package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the exercise books from page 1; pulling up loads the next page.
 */
final class ExerciseBookRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TeacherExerciseBookFragment fragment;

	ExerciseBookRefreshListener(TeacherExerciseBookFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loading is set here as well, so ExerciseBookLoadMoreListener starts no second load while
		// a pull is running.
		fragment.loading = true;
		fragment.page = 1;
		fragment.loadPage(fragment.page);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loading = true;
		fragment.loadPage(fragment.page);
	}
}
