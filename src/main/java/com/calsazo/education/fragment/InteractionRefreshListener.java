package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down loads the messages before the first one shown; pulling up the ones after the
 * last.
 */
final class InteractionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final InteractionStudyDetailFragment fragment;

	InteractionRefreshListener(InteractionStudyDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadOlderMessages();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling up pages from the last message shown, not by a page number.
		fragment.loadNewerMessages();
	}
}
