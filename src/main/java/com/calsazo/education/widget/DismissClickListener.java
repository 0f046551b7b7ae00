/*
 * Left-button handler for ConfirmDialog3 that only dismisses the dialog and never touches its
 * callback.
 */
package com.calsazo.education.widget;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog3 dialog;

    DismissClickListener(ConfirmDialog3 confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
