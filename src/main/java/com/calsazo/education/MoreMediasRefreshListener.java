package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down loads the other explanations again from page 1, pull up loads the next page.
 */
final class MoreMediasRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MoreMediasActivity activity;

	MoreMediasRefreshListener(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset first, so loadNextPage asks for page 1, which MoreMediasCallback treats as a fresh
		// load.
		MoreMediasActivity.resetPageIndex(activity);
		MoreMediasActivity.loadNextPage(activity);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the index left by the last page that had items.
		MoreMediasActivity.loadNextPage(activity);
	}
}
