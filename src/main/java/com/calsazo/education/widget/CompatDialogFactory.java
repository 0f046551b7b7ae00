package com.calsazo.education.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Makes the plain dialog LoadingDialog uses on old Android versions; the caller sets its view.
 */
final class CompatDialogFactory {
    private CompatDialogFactory() {
    }

    static AlertDialog create(Context context) {
        // Returned unshown; the caller sets the view and shows it.
        return new AlertDialog.Builder(context).create();
    }
}
