package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the comments from page 1, pulling up asks for the next page (10 a page).
 */
final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final VideoCommentFragment fragment;

	CommentRefreshListener(VideoCommentFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Marks a load in progress before the request goes out.
		fragment.refreshing = true;
		// Pulling down always restarts at page 1 with 10 comments.
		fragment.page = 1;
		fragment.loadComments(fragment.specialId, "" + fragment.page, "10");
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		// Pull-up sends page unchanged, e.g. "2" and "10"; moving page forward is left to the
		// fragment.
		fragment.loadComments(fragment.specialId, "" + fragment.page, "10");
	}
}
