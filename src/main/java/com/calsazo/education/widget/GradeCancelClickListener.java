package com.calsazo.education.widget;

import android.view.View;

/**
 * Cancel closes the grade dialog without reporting anything.
 */
final class GradeCancelClickListener implements View.OnClickListener {
    final GradeSelectDialog dialog;

    GradeCancelClickListener(GradeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The callback is not called, so a marked grade goes unreported.
        dialog.dismiss();
    }
}
