/*
 * Pull handler for the membership purchase history. Both directions first mark a load in progress
 * on the fragment, then request a page of the history.
 */
package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the purchase history from page 1; pulling up loads the next page.
 */
final class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final XxbMemberFragment fragment;

	RefreshListener2(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		XxbMemberFragment.setLoadingMore(fragment);
		// resetPageNo supplies the first page number, so pulling down starts over; pulling up
		// reuses the stored pageNo.
		XxbMemberFragment.loadHistoryPage(fragment, XxbMemberFragment.resetPageNo(fragment));
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		XxbMemberFragment.setLoadingMore(fragment);
		XxbMemberFragment.loadHistoryPage(fragment, fragment.pageNo);
	}
}
