/*
 * Maps both pull gestures onto the activity's one loading routine, which reads the page counter.
 * Only pull down resets that counter.
 */
package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down loads the teacher list again from page 1, pull up loads its next page.
 */
final class TeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RequestTeacherChoiceActivity activity;

    TeacherRefreshListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before loading so the request fetches page 1. Pull up leaves the counter as the
        // previous load left it.
        activity.page = 1;
        RequestTeacherChoiceActivity.refreshTeachers(activity);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        RequestTeacherChoiceActivity.refreshTeachers(activity);
    }
}
