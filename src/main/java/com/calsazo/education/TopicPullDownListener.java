package com.calsazo.education;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down refreshes the posts from the first page, pull up loads the ones after the last shown.
 */
final class TopicPullDownListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CircleFragment fragment;

    TopicPullDownListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The mode constants are read through the fragment instance.
        CircleFragment.onPull(fragment, fragment.MODE_REFRESH);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This uses the same mode as reaching the end of the list (TopicPullUpListener).
        CircleFragment.onPull(fragment, fragment.MODE_LOAD_MORE);
    }
}
