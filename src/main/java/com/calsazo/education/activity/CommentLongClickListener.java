package com.calsazo.education.activity;

import android.view.View;

/**
 * Consumes long presses on comment rows so they do not also count as a tap.
 */
final class CommentLongClickListener implements View.OnLongClickListener {
    final DynamicCommentAdapter adapter;

    CommentLongClickListener(DynamicCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false would let the row's click also fire after a long press.
        return true;
    }
}
