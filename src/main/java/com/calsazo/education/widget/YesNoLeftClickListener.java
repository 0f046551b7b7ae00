package com.calsazo.education.widget;

import android.view.View;

/**
 * The left button of ConfirmDialog2 cancels: the callback is told, then the dialog closes.
 */
final class YesNoLeftClickListener implements View.OnClickListener {
    final ConfirmDialog2 dialog;

    YesNoLeftClickListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The callback runs before dismiss, so it still sees the dialog open.
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.dismiss();
    }
}
