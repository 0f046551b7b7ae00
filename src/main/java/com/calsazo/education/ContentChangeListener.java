package com.calsazo.education;

import com.calsazo.education.data.HistoryChangeListener;

/**
 * When the stored history changes, the empty view and the reported count follow it.
 */
final class ContentChangeListener implements HistoryChangeListener {
    final AllHistoryFragment fragment;

    ContentChangeListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onContentChanged() {
        // Both are recomputed on every change, including one that empties the history.
        fragment.updateEmptyState();
        fragment.reportCount();
    }
}
