package com.calsazo.education.widget;

import android.view.View;

/**
 * The left button closes the location dialog and tells the callback.
 */
final class LeftButtonClickListener implements View.OnClickListener {
    final LocationDialog dialog;

    LeftButtonClickListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes before telling the callback, unlike the right button, which leaves the dialog
        // open.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onFirstClicked();
        }
    }
}
