package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the list, loads the next page of teachers.
 */
final class TeacherLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherFragment fragment;

	TeacherLoadMoreListener(TeacherFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// There is no loading check here; any guard against repeated requests lies in loadMore.
		fragment.loadMore();
	}
}
