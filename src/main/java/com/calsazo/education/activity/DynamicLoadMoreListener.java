package com.calsazo.education.activity;

import com.calsazo.education.model.DynamicItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * When the last row shows, asks for the dynamics after the last one listed and appends them.
 */
final class DynamicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DynamicTeacherListActivity activity;

    DynamicLoadMoreListener(DynamicTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        ArrayList<DynamicItem> items = activity.dynamicAdapter.getItems();
        // Nothing listed yet means there is no cursor to page from.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The last listed item's id is the cursor for the next page.
        DynamicItem lastItem = items.get(items.size() - 1);
        // An item without a common part has no id, so no page is asked for.
        if (lastItem.getDynamicItemCommon() == null) {
            return;
        }
        // This is cleared before loading so the result is appended instead of replacing the list.
        activity.firstPage = false;
        activity.loadDynamics(lastItem.getDynamicItemCommon().getId());
    }
}
