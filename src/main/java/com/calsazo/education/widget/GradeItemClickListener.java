/*
 * List item listener that records the tapped row as the grade adapter's selection and redraws the
 * list; the choice is reported only later, when the OK button reads that selection.
 */
package com.calsazo.education.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped grade as the selected one.
 */
final class GradeItemClickListener implements AdapterView.OnItemClickListener {
    final GradeSelectDialog dialog;

    GradeItemClickListener(GradeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.gradeAdapter.setSelectedPosition(position);
        dialog.gradeAdapter.notifyDataSetChanged();
    }
}
