package com.calsazo.education;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * End of the activity list: the list comes in one page, so there is nothing more to load; a list
 * that could not be loaded is asked for again.
 */
final class OpsLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final OpsActivity activity;

	OpsLastItemVisibleListener(OpsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A non-empty list is complete, so reaching its end loads nothing.
	 */
	@Override
	public final void onLastItemVisible() {
		// An empty list means the last load failed or had no rows, so it is asked for again as a
		// first page.
		if (activity.banners.isEmpty()) {
			activity.currentMode = OpsActivity.MODE_FIRST;
			activity.loadBanners();
		}
	}
}
