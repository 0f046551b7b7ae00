/*
 * A click listener bound to one screen and one dialog; a tap only dismisses that dialog and leaves
 * the activity's grade fields and next button as they were.
 */
package com.calsazo.education;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the grade dialog without submitting.
 */
final class GradeCancelClickListener implements View.OnClickListener {
    final PersonSetMsgActivity activity;
    final AlertDialog dialog;

    GradeCancelClickListener(PersonSetMsgActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
