package com.calsazo.education;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the next replies when the end of the list comes into view.
 */
final class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CircleDetailActivity activity;

	LoadMoreListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		// Runs every time the end comes into view, with the mode held in loadMoreMode.
		activity.loadByMode(activity.loadMoreMode);
	}
}
