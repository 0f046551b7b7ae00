package com.calsazo.education;

import android.widget.AbsListView;

/**
 * Scroll listener of the post list. The list's own ends are handled by the pull listeners, so
 * scrolling itself needs nothing here.
 */
final class TopicScrollListener implements AbsListView.OnScrollListener {
    final CircleFragment fragment;

    TopicScrollListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is needed on scroll; loading more is driven by the pull listeners.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
