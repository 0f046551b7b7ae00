/*
 * Handles the delete dialog for one comment. The comment id and row position are fixed when the
 * dialog is built, and confirming asks the dynamic detail screen to remove the comment with that
 * id.
 */
package com.calsazo.education.activity;

import com.calsazo.education.widget.DialogCallback;

/**
 * Confirming the delete dialog removes the comment; cancelling does nothing.
 */
final class DeleteCommentListener implements DialogCallback {
    final DynamicTeacherDetailActivity activity;
    final long commentId;
    final int position;

    DeleteCommentListener(DynamicTeacherDetailActivity activity, long commentId, int position) {
        this.activity = activity;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        activity.removeComment(commentId);
    }

    @Override
    public final void onCancel() {
    }
}
