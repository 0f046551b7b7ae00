/*
 * Right-button handler for ConfirmDialog3: it reports through the dialog's callback first and then
 * dismisses, so the callback runs while the dialog is still showing.
 */
package com.calsazo.education.widget;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog3 dialog;

    ConfirmClickListener(ConfirmDialog3 confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.callback.onConfirm();
        dialog.dismiss();
    }
}
