package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the replies from the start, pull up loads the ones after the last shown.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CircleDetailActivity activity;

	RefreshListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// refreshMode starts again from the first reply.
		activity.loadByMode(activity.refreshMode);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadMoreMode goes on after the last reply shown.
		activity.loadByMode(activity.loadMoreMode);
	}
}
