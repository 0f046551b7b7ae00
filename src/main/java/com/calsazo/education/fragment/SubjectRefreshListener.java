/*
 * Drives the textbook list's paging through two fields it shares with the fragment, the loading
 * flag and the page counter. Both pulls set loading before calling loadPage, and the down pull
 * also resets page to 1 first.
 */
package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the textbooks from page 1; pulling up loads the next page.
 */
final class SubjectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MySubjectBookFragement fragment;

	SubjectRefreshListener(MySubjectBookFragement parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Setting loading first makes SubjectLoadListener skip a second load while this one runs.
		fragment.loading = true;
		// The reset must come before the call, because loadPage receives this value as the page to
		// fetch.
		fragment.page = 1;
		fragment.loadPage(true, fragment.page);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loading = true;
		fragment.loadPage(false, fragment.page);
	}
}
