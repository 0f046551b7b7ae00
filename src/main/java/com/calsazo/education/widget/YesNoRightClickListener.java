package com.calsazo.education.widget;

import android.view.View;

/**
 * The right button (and the single confirm button) of ConfirmDialog2 confirms: the callback is
 * told, then the dialog closes.
 */
final class YesNoRightClickListener implements View.OnClickListener {
    final ConfirmDialog2 dialog;

    YesNoRightClickListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Same order as the left button: callback first, then dismiss, which happens even with no
        // callback set.
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
        dialog.dismiss();
    }
}
