package com.calsazo.education.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull reloads the teacher's dynamics from the first page, replacing the list.
 */
final class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DynamicTeacherListActivity activity;

    DynamicRefreshListener(DynamicTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // This is set before loading so the result replaces the list. The null cursor asks from
        // the start.
        activity.firstPage = true;
        activity.loadDynamics(null);
    }
}
