package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the activity list loads it again (the page turns pulling off, so this runs only when it
 * is turned on).
 */
final class OpsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final OpsActivity activity;

	OpsRefreshListener(OpsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pulling down sets the mode before loading, so loadBanners knows to start over.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.currentMode = OpsActivity.MODE_FIRST;
		activity.loadBanners();
	}

	/**
	 * Pulling up asks for a next page. It is reached only when pulling up is turned on.
	 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.currentMode = OpsActivity.MODE_NEXT;
		activity.loadBanners();
	}
}
