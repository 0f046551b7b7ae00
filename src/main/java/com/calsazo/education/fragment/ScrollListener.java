package com.calsazo.education.fragment;

import android.widget.AbsListView;

/**
 * Scrolling needs nothing from the post list itself: reaching its end is handled by
 * LastItemListener.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	final AnswerEarnScoreFragment fragment;

	ScrollListener(AnswerEarnScoreFragment parent) {
		fragment = parent;
	}

	/**
	 * The interface requires both methods; nothing here reacts to scroll state or position.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
