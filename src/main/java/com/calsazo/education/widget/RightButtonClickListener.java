package com.calsazo.education.widget;

import android.view.View;

/**
 * The right button asks the callback to locate again; the dialog stays open to show the result.
 */
final class RightButtonClickListener implements View.OnClickListener {
    final LocationDialog dialog;

    RightButtonClickListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Does not dismiss, so the dialog stays open for the locating result.
        if (dialog.callback != null) {
            dialog.callback.onSecondClicked();
        }
    }
}
