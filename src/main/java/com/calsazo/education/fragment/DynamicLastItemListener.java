package com.calsazo.education.fragment;

import com.calsazo.education.model.DynamicItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * When the last row shows, asks for the dynamics after the last one listed and appends them.
 */
final class DynamicLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final LearnCircleDynamicFragment fragment;

	DynamicLastItemListener(LearnCircleDynamicFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// A missing adapter is treated like an empty list.
		ArrayList<DynamicItem> items = fragment.dynamicAdapter == null ? null : fragment.dynamicAdapter.getItems();
		// Nothing listed yet means there is no cursor to page from.
		if (items == null || items.isEmpty() || items.get(items.size() - 1).getDynamicItemCommon() == null) {
			// Stops the pull-up spinner when this was reached through DynamicRefreshListener.
			fragment.listView.onRefreshComplete();
			return;
		}
		// Marks the load as a continuation, so the reply is appended instead of replacing the
		// rows.
		fragment.isFirstLoad = false;
		// The last row's id is the paging cursor: the dynamics after it are asked for.
		String lastId = items.get(items.size() - 1).getDynamicItemCommon().getId();
		fragment.loadDynamics(fragment.type, lastId, fragment.filterText, fragment.keyword, fragment.knowledgeId);
	}
}
