package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down loads the interaction list again from page 1, pull up loads its next page.
 */
final class StudyListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final InteractionStudyListFragment fragment;

	StudyListRefreshListener(InteractionStudyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This reloads from page 1.
		fragment.refresh();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex is sent as text, so page 3 becomes "3". It is not advanced here.
		fragment.requestPage("" + fragment.pageIndex);
	}
}
