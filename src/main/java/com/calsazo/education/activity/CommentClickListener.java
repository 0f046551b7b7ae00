package com.calsazo.education.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calsazo.education.model.DynamicTeacherMessageMo;

/**
 * Tapping a comment puts the cursor in the comment input and opens the keyboard. The comment
 * itself is not used as a parent: comments are always sent without one.
 */
final class CommentClickListener implements View.OnClickListener {
    final DynamicCommentAdapter adapter;
    final DynamicTeacherMessageMo comment;

    CommentClickListener(DynamicCommentAdapter adapter, DynamicTeacherMessageMo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        // The held comment is not used here. Every comment row leads to the same input.
        DynamicTeacherDetailActivity activity = adapter.activity;
        activity.commentInput.requestFocus();
        // Focus is taken first, since showSoftInput only opens the keyboard for the focused view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
