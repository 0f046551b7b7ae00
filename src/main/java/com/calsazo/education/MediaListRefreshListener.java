package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of the teacher list once it shows teachers: pull down loads page 1 again, pull up
 * the next page.
 */
final class MediaListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RequestTeacherChoiceActivity activity;

    MediaListRefreshListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so the pull reloads from the first page.
        activity.page = 1;
        RequestTeacherChoiceActivity.refreshTeachers(activity);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is left as it is; only pull down sets it.
        RequestTeacherChoiceActivity.refreshTeachers(activity);
    }
}
