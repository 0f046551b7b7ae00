package com.calsazo.education;

import android.widget.AbsListView;

/**
 * Loads the next page of explanations when the list comes to rest at its end.
 */
final class RequestTeacherListViewOnScrollChangeListener implements AbsListView.OnScrollListener {
	final MoreMediasActivity activity;

	RequestTeacherListViewOnScrollChangeListener(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only once scrolling has stopped on a non-empty list with its last item visible: with 20
		// items, position 19 must show.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			MoreMediasActivity.loadNextPage(activity);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
