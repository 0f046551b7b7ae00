package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calsazo.education.adapter.SubjectAdapter;
import com.calsazo.education.model.SubjectItem;

import java.util.ArrayList;

/**
 * Picks a grade in the help dialog. The subject grid follows the grade: the first grade only
 * offers the first 3 subjects, the others all of them.
 */
final class HelpGradeItemClickListener implements AdapterView.OnItemClickListener {
	final SendHelpActivity activity;
	final GridView subjectGrid;

	HelpGradeItemClickListener(SendHelpActivity activity, GridView subjectGrid) {
		this.activity = activity;
		this.subjectGrid = subjectGrid;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gradeSelectIndex = position;
		activity.gradeAdapter.setSelectedPosition(position);
		activity.gradeAdapter.notifyDataSetChanged();
		// Position 0 takes the short list in subjects.
		ArrayList<SubjectItem> items = position == 0 ? activity.subjects : activity.allSubjects;
		// a subject that the shorter list no longer has is dropped
		if (activity.subjectSelectIndex >= items.size()) {
			// -1 means no subject is selected.
			activity.subjectSelectIndex = -1;
		}
		activity.subjectAdapter = new SubjectAdapter(activity);
		activity.subjectAdapter.addSubjects(items);
		subjectGrid.setAdapter(activity.subjectAdapter);
		// A subject that still fits is kept. With a 3-entry short list, index 2 stays selected;
		// index 5 became -1 above.
		activity.subjectAdapter.setSelectedPosition(activity.subjectSelectIndex);
	}
}
