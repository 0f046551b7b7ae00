package com.handmark.pulltorefresh.library;

/**
 * Part of a small working replacement for the pull-to-refresh library (not served anywhere
 * reachable): told when the list is pulled from its start (onRefresh) or its end (onLoadMore).
 */
public interface OnRefreshListener2 {
	void onRefresh();

	void onLoadMore();
}
