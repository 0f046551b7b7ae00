package com.calsazo.education.fragment;

import com.calsazo.education.model.DynamicItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * When the last row shows, asks for the teacher's dynamics after the last one listed and appends
 * them.
 */
final class DynamicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherDynamicListFragment fragment;

	DynamicLoadMoreListener(TeacherDynamicListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// A missing adapter is treated like an empty list.
		ArrayList<DynamicItem> items = fragment.adapter == null ? null : fragment.adapter.getItems();
		// Nothing listed yet means there is no cursor to page from.
		if (items == null || items.isEmpty() || items.get(items.size() - 1).getDynamicItemCommon() == null) {
			// Stops the pull-up spinner when this was reached through DynamicRefreshListener.
			fragment.listView.onRefreshComplete();
			return;
		}
		// Marks the load as a continuation, so the reply is appended.
		fragment.firstLoad = false;
		fragment.loadDynamics(items.get(items.size() - 1).getDynamicItemCommon().getId());
	}
}
