package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulls of the courseware purchase list: pull up asks the fragment for more. The list has nothing
 * to fetch, so the pull ends at once.
 */
final class CoursewareRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CoursewarePurchaseListFragment fragment;

    CoursewareRefreshListener(CoursewarePurchaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is nothing to reload, so the pull ends at once and the indicator does not keep
        // spinning.
        refreshView.onRefreshComplete();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.onLoadMore();
        // The pull ends as soon as onLoadMore returns, without waiting for anything it starts.
        refreshView.onRefreshComplete();
    }
}
