package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.calsazo.education.event.DragOffsetEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the friend's page whether the exercise list is scrolled to its top, so the header may be
 * dragged only then.
 */
final class FriendLearnScrollListener implements AbsListView.OnScrollListener {
	final FriendLearnFragment fragment;
	/**
	 * Starts true, matching an unscrolled list, so the first layout at the top posts no event.
	 */
	private boolean atTop = true;

	FriendLearnScrollListener(FriendLearnFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		// With no child laid out yet the list counts as at its top; otherwise the first row must
		// not sit above the edge.
		boolean top = firstVisibleItem == 0 && (first == null || first.getTop() >= 0);
		// Only a change is announced.
		if (top != atTop) {
			atTop = top;
			DragOffsetEvent event = new DragOffsetEvent();
			event.offset = top;
			// Both fields carry the same flag: dragging is allowed exactly when the list is at its
			// top.
			event.touchMode = top;
			EventBus.getDefault().post(event);
		}
	}
}
