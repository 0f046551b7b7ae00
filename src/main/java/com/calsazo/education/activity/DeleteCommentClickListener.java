package com.calsazo.education.activity;

import android.view.View;

import com.calsazo.education.model.DynamicTeacherMessageMo;

/**
 * The delete button of a comment row asks for confirmation before the comment is removed.
 */
final class DeleteCommentClickListener implements View.OnClickListener {
    final DynamicCommentAdapter adapter;
    final DynamicTeacherMessageMo comment;
    final int position;

    DeleteCommentClickListener(DynamicCommentAdapter adapter, DynamicTeacherMessageMo comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The id and row position go to the dialog. Removal happens only on confirm.
        adapter.activity.showDeleteDialog(comment.id, position);
    }
}
