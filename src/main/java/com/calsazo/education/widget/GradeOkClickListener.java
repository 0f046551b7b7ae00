package com.calsazo.education.widget;

import android.view.View;

/**
 * OK reports the selected grade, if one is selected, and closes the dialog.
 */
final class GradeOkClickListener implements View.OnClickListener {
    final GradeSelectDialog dialog;

    GradeOkClickListener(GradeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int position = dialog.gradeAdapter.getSelectedPosition();
        // A negative or too-large position means nothing is reported, but the dialog still closes.
        if (dialog.callback != null && position >= 0 && position < dialog.grades.size()) {
            dialog.callback.onGradeSelected(position, dialog.grades.get(position));
        }
        dialog.dismiss();
    }
}
