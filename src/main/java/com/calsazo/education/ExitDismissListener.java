/*
 * Sets the question screen's dismissed flag whenever the exit dialog closes, whether by confirm,
 * cancel or back.
 */
package com.calsazo.education;

import android.content.DialogInterface;

/**
 * Notes that the exit dialog has gone.
 */
final class ExitDismissListener implements DialogInterface.OnDismissListener {
    final QuestionDetailActivity activity;

    ExitDismissListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dismissed = true;
    }
}
