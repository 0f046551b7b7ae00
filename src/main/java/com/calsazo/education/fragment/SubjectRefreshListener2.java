package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the replies from page 1; pulling up asks for the next page unless the
 * last one was short.
 */
final class SubjectRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SubjectDetailFragment fragment;

	SubjectRefreshListener2(SubjectDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshData();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While the activity's hasAnswered is set, the pull ends at once and no request is made.
		if (fragment.activity.hasAnswered) {
			refreshView.onRefreshComplete();
		} else {
			// currentPage is passed as both of the first two arguments.
			fragment.loadReplies(fragment.currentPage, fragment.currentPage, fragment.topicId);
		}
	}
}
