/*
 * Answers the exit question of NewPostActivity: confirming finishes the activity and drops the
 * unfinished post, while cancelling does nothing, so editing goes on.
 */
package com.calsazo.education;

import com.calsazo.education.widget.DialogCallback;

/**
 * "退出新建帖子？": leaving drops the unfinished post; cancelling stays.
 */
final class NewPostExitDialogListener implements DialogCallback {
    final NewPostActivity activity;

    NewPostExitDialogListener(NewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
