/*
 * Feeds pull gestures on the friend's exercise list into FriendLearnFragment.loadExercises, using
 * that fragment's studentId and pageNumber; the listener keeps no state of its own.
 */
package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the friend's exercises from page 1; pulling up asks for the next page.
 */
final class FriendLearnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FriendLearnFragment fragment;

	FriendLearnRefreshListener(FriendLearnFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting pageNumber first makes the request below ask for page 1; pull-up reuses the
		// fragment's current pageNumber, which this class never advances.
		fragment.pageNumber = 1;
		fragment.loadExercises(fragment.studentId, fragment.pageNumber + "", "10");
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadExercises(fragment.studentId, fragment.pageNumber + "", "10");
	}
}
