/*
 * Closes InteractionStudyDetailFragment's input bar keyboard when a drag starts on the message
 * list; onScroll does nothing.
 */
package com.calsazo.education.fragment;

import android.widget.AbsListView;

/**
 * Scrolling the messages by hand closes the input bar's keyboard.
 */
final class InteractionScrollListener implements AbsListView.OnScrollListener {
	final InteractionStudyDetailFragment fragment;

	InteractionScrollListener(InteractionStudyDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only SCROLL_STATE_TOUCH_SCROLL, a finger drag, counts; idle and fling states leave the
		// keyboard alone. The null check covers an input bar that does not exist yet.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.inputView != null) {
			fragment.inputView.hideInput();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
