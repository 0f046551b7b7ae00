package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the teachers from page 1, replacing the list; pulling up loads the next
 * page.
 */
final class TeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TeacherFragment fragment;

	TeacherRefreshListener(TeacherFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// true asks for page 1 and a replaced list.
		fragment.loadData(true);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This is the same call the end-of-list listener makes, so both paths share loadMore's
		// paging.
		fragment.loadMore();
	}
}
