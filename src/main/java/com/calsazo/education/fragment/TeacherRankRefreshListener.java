package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the recommended teachers from the start, replacing the list; pulling up
 * asks for the ones after those listed.
 */
final class TeacherRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TeacherRankFragement fragment;

	TeacherRankRefreshListener(TeacherRankFragement parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down starts again at offset 0 whether or not a request is running.
		fragment.isLoading = true;
		fragment.requestRecommendTeachers(true, 0);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up during a load ends the pull without sending a second request.
		if (fragment.isLoading) {
			refreshView.onRefreshComplete();
			return;
		}
		fragment.isLoading = true;
		// The offset is the number of rows already listed: 20 shown asks from the 21st on. With no
		// adapter the offset is 0.
		fragment.requestRecommendTeachers(false, fragment.adapter == null ? 0 : fragment.adapter.getCount());
	}
}
