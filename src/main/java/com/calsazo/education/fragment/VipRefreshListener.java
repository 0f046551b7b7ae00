package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down asks for the first page of the VIP history again, pulling up for the page after
 * the rows shown (10 a page). The list is read from the VIP table, which the request fills, so
 * the pull ends at once.
 */
final class VipRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final VipFragment fragment;

	VipRefreshListener(VipFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both directions pass false and a page size of 10; only the page number differs.
		fragment.requestVipHistory(false, 10, 1);
		refreshView.onRefreshComplete();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int count = fragment.adapter == null ? 0 : fragment.adapter.getCount();
		// The next page comes from the rows shown, at 10 a page: 25 rows give page 3, and 0 rows
		// give page 1.
		fragment.requestVipHistory(false, 10, count / 10 + 1);
		refreshView.onRefreshComplete();
	}
}
