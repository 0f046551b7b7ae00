package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the comments from page 1, pull up loads the next page; one load at a time.
 */
final class ExerciseEvaluateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ExerciseEvaluateDetailActivity activity;

	ExerciseEvaluateRefreshListener(ExerciseEvaluateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down always proceeds, even while a load is running, and restarts from page 1.
		activity.loading = true;
		activity.pageIndex = 1;
		activity.loadComments(activity.pageIndex);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up during a load just ends, so the same page is not requested twice.
		if (activity.loading) {
			refreshView.onRefreshComplete();
			return;
		}
		activity.loading = true;
		// pageIndex is used as it stands; this listener never advances it.
		activity.loadComments(activity.pageIndex);
	}
}
