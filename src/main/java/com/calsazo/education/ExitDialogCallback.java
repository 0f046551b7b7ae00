package com.calsazo.education;

import com.calsazo.education.widget.DialogCallback;

/**
 * Leaving while a just photographed question is still being searched: confirming closes the
 * screen, cancelling stays.
 */
final class ExitDialogCallback implements DialogCallback {
    final QuestionDetailActivity activity;

    ExitDialogCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The flag is set first, so it is already true while finish runs.
        activity.exitConfirmed = true;
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
