/*
 * Handler for ConfirmDialog3's single confirm button; like the right-button handler, it calls the
 * dialog's callback before it dismisses the dialog.
 */
package com.calsazo.education.widget;

import android.view.View;

final class ConfirmOnlyClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog3 dialog;

    ConfirmOnlyClickListener(ConfirmDialog3 confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.callback.onConfirm();
        dialog.dismiss();
    }
}
