package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the purchase history, loads the next page unless one is already loading.
 */
final class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final XxbMemberFragment fragment;

	LoadMoreListener(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// Turns away repeated end-of-list callbacks while a page is loading.
		if (!fragment.loadingMore) {
			// Set before the request is sent.
			XxbMemberFragment.setLoadingMore(fragment);
			XxbMemberFragment.loadHistoryPage(fragment, fragment.pageNo);
		}
	}
}
