/*
 * Pull-to-refresh handler for the post list; each direction goes through the fragment's loadPosts.
 */
package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the newest posts (type 2 from page index 1); pulling up loads the next
 * ones.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AnswerEarnScoreFragment fragment;

	RefreshListener(AnswerEarnScoreFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// List type 2 pages by index, so its index goes back to 1; other types pass 0L as the
		// second argument.
		if (fragment.listType == 2) {
			fragment.pageIndex = 1;
			fragment.loadPosts(1, fragment.pageIndex);
		} else {
			fragment.loadPosts(1, 0L);
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// When LastItemListener has nothing more to load, the pull spinner is stopped here.
		if (!new LastItemListener(fragment).loadMore()) {
			refreshView.onRefreshComplete();
		}
	}
}
