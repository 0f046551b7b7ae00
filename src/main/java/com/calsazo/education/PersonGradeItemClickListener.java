/*
 * Records the tapped grade in the settings activity and moves the dialog's highlight to it;
 * nothing is sent until the dialog is submitted.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

/**
 * Picks a grade in the grade dialog; it is taken only when the dialog is submitted.
 */
final class PersonGradeItemClickListener implements AdapterView.OnItemClickListener {
    final PersonSetMsgActivity activity;
    final ArrayList<GradeItem> grades;

    PersonGradeItemClickListener(PersonSetMsgActivity activity, ArrayList<GradeItem> grades) {
        this.activity = activity;
        this.grades = grades;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gradeIndex = position;
        // position indexes grades directly, so the adapter must list them in the same order;
        // gradeIndex and grade are set together so they stay in step.
        activity.grade = grades.get(position).name;
        activity.gradeAdapter.setSelectedPosition(position);
        activity.gradeAdapter.notifyDataSetChanged();
    }
}
