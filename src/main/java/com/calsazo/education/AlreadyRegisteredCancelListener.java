package com.calsazo.education;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Already registered" dialog: cancel closes it and the user stays on the registration.
 */
final class AlreadyRegisteredCancelListener implements View.OnClickListener {
    final SaltCodeCallback callback;
    final AlertDialog dialog;

    AlreadyRegisteredCancelListener(SaltCodeCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only the dialog closes. The registration screen stays open.
        dialog.dismiss();
    }
}
