package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the photo history from the start, pull up loads the items after the last one
 * listed.
 */
final class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AllHistoryFragment fragment;

    HistoryRefreshListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both directions go through handleRefresh, and only the request constant tells a reload
        // from the next page.
        AllHistoryFragment.handleRefresh(fragment, AllHistoryFragment.REQUEST_REFRESH);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        AllHistoryFragment.handleRefresh(fragment, AllHistoryFragment.REQUEST_LOAD_MORE);
    }
}
