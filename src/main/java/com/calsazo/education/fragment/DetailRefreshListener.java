package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the post from its first page; pulling up loads the replies after the last
 * one shown, unless the list already ended.
 */
final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AnswerDetailFragment fragment;

	DetailRefreshListener(AnswerDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 restarts the post from its beginning.
		fragment.loadPage(1, fragment.postId, 0);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// When loadMore starts nothing, the spinner must be stopped here or it keeps spinning.
		if (!AnswerDetailFragment.loadMore(fragment)) {
			refreshView.onRefreshComplete();
		}
	}
}
