/*
 * Hides TeacherMessageFragment's input bar keyboard once a finger drag starts on the board;
 * per-frame onScroll calls are ignored.
 */
package com.calsazo.education.fragment;

import android.widget.AbsListView;

/**
 * Scrolling the message board by hand closes the input bar's keyboard.
 */
final class MessageScrollListener implements AbsListView.OnScrollListener {
	final TeacherMessageFragment fragment;

	MessageScrollListener(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and idle states pass through unchanged; inputView may still be null before the bar
		// exists.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.inputView != null) {
			fragment.inputView.hideInput();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
