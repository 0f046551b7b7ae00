/*
 * Marks the tapped subject row as selected and redraws the list so the mark moves. It then records
 * that row's subject id on the activity, using the position as a direct index into the adapter's
 * subjects.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a subject for the filter.
 */
final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
	final GradeSubjectActivity activity;

	SubjectItemClickListener(GradeSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.subjectAdapter.setSelectedPosition(position);
		activity.subjectAdapter.notifyDataSetChanged();
		activity.subjectId = activity.subjectAdapter.subjects.get(position).subjectId;
	}
}
