/*
 * Plain holder for the views of one row, with the owning activity kept alongside; it has no
 * behaviour of its own.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of one search-history row.
 */
final class HistoryViewHolder {
    final SearchTeacherActivity activity;
    TextView historyText;
    View gapView;
    Button clearButton;

    HistoryViewHolder(SearchTeacherActivity activity) {
        this.activity = activity;
    }
}
