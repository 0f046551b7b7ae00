package com.calsazo.education;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down loads the records again from page 1, pull up asks for the next page (10 months a
 * page).
 */
final class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final AudioWalletRecordFragment fragment;

    RecordRefreshListener(AudioWalletRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Page 1 starts the records over from the beginning.
        fragment.loadPage(false, 1);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // With 10 months a page, 25 loaded months ask for page 3 (25 / 10 + 1), and 20 loaded ask
        // for page 3 too.
        fragment.loadPage(false, fragment.loadedCount / 10 + 1);
        // only a first page is followed by the list's own refresh end
        refreshView.onRefreshComplete();
    }
}
