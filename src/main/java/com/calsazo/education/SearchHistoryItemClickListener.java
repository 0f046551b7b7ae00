/*
 * Bound to one row position. It puts that entry's keyword into the search box and triggers the
 * same action as the title bar's right text.
 */
package com.calsazo.education;

import android.view.View;

/**
 * Tapping a history entry searches for it again.
 */
final class SearchHistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    /**
     * Fixed at creation. The keyword itself is read from adapter.items at click time.
     */
    final int position;

    SearchHistoryItemClickListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String keyword = adapter.items[position];
        adapter.activity.searchEdit.setText(keyword);
        // Puts the cursor after the last character of the keyword.
        adapter.activity.searchEdit.setSelection(keyword.length());
        adapter.activity.rightTextViewClick();
    }
}
