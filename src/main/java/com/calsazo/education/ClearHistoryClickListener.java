/*
 * Clear-history tap: the activity's stored history is wiped first, then the adapter's own items,
 * and only then is the list told to redraw.
 */
package com.calsazo.education;

import android.view.View;

/**
 * Clears the stored search history and empties the list.
 */
final class ClearHistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;

    ClearHistoryClickListener(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.clearHistory();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }
}
