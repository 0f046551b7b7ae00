package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the dynamics from the first page (the teacher page of the learning circle
 * first asks again how many teachers are followed); pulling up loads the next page.
 */
final class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final LearnCircleDynamicFragment fragment;
	final TeacherDynamicListFragment teacherFragment;

	/**
	 * Exactly one of fragment and teacherFragment is set; the other stays null.
	 */
	DynamicRefreshListener(LearnCircleDynamicFragment parent) {
		fragment = parent;
		teacherFragment = null;
	}

	DynamicRefreshListener(TeacherDynamicListFragment parent) {
		fragment = null;
		teacherFragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (teacherFragment != null) {
			teacherFragment.firstLoad = true;
			// A null id means no cursor: the first page.
			teacherFragment.loadDynamics(null);
			return;
		}
		fragment.isFirstLoad = true;
		// Type 1 reloads through requestRecommend instead of asking for the dynamics directly.
		if (fragment.type == 1) {
			fragment.requestRecommend();
		} else {
			fragment.loadDynamics(fragment.type, "10", fragment.filterText, fragment.keyword, fragment.knowledgeId);
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (teacherFragment != null) {
			// Pull-up reuses the last-item logic, so both ways of reaching the end page the same
			// way.
			new DynamicLoadMoreListener(teacherFragment).onLastItemVisible();
		} else {
			new DynamicLastItemListener(fragment).onLastItemVisible();
		}
	}
}
