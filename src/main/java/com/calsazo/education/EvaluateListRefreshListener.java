/*
 * Pull-to-refresh listener for the evaluation list; both directions call the same full reload, so
 * pulling up never appends a page.
 */
package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling either way reloads the evaluation list (it has a single page).
 */
final class EvaluateListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final EvaluateListFragment fragment;

	EvaluateListRefreshListener(EvaluateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No page index is passed, so the whole list is fetched again.
		fragment.loadData();
	}
}
