package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.adapter.SubjectAdapter;

/**
 * Picks a grade for the filter. Position 1 (the first stored grade) only offers the short subject
 * list; the subject goes back to "全部".
 */
final class GradeItemClickListener implements AdapterView.OnItemClickListener {
	final GradeSubjectActivity activity;

	GradeItemClickListener(GradeSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gradeAdapter.setSelectedPosition(position);
		activity.gradeAdapter.notifyDataSetChanged();
		// The grades list and the grid positions share indices.
		activity.gradeId = activity.gradeAdapter.grades.get(position)._id;
		// A new adapter each time, so the previous grade's subjects and selection are gone.
		activity.subjectAdapter = new SubjectAdapter(activity);
		activity.subjectAdapter.addSubjects(position == 1 ? activity.shortSubjects : activity.allSubjects);
		activity.subjectGrid.setAdapter(activity.subjectAdapter);
		activity.subjectAdapter.setSelectedPosition(0);
		// get(0) needs a non-empty subject list for every grade.
		activity.subjectId = activity.subjectAdapter.subjects.get(0).subjectId;
	}
}
