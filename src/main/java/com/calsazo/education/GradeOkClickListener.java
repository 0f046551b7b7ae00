/*
 * Turns the grade and subject ids chosen on the filter screen back into list positions, stores
 * them with the answer state through the activity's preference editor, and finishes with
 * RESULT_OK. Each position comes from scanning the adapter's current list for the matching id.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Saves the filter (grade, subject, answer state and their positions) for the Q&A list, marks it
 * changed so the list reloads, and returns whether any filter is set.
 */
final class GradeOkClickListener implements View.OnClickListener {
	final GradeSubjectActivity activity;

	GradeOkClickListener(GradeSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Stays 0 when no grade in the adapter carries gradeId; the first match wins.
		int gradePosition = 0;
		for (int i = 0; i < activity.gradeAdapter.grades.size(); i++) {
			if (activity.gradeAdapter.grades.get(i)._id.equals(activity.gradeId)) {
				gradePosition = i;
				break;
			}
		}
		// Searched in the subject list the grade click last installed, so the index is relative to
		// the short or full list.
		int subjectPosition = 0;
		for (int i = 0; i < activity.subjectAdapter.subjects.size(); i++) {
			if (activity.subjectAdapter.subjects.get(i).subjectId.equals(activity.subjectId)) {
				subjectPosition = i;
				break;
			}
		}
		// "0" everywhere is the unfiltered list
		boolean filtered = !"0".equals(activity.gradeId) || !"0".equals(activity.subjectId)
				|| !"0".equals(activity.answerState);
		activity.prefsEditor.putString("grade", activity.gradeId);
		activity.prefsEditor.putString("subject", activity.subjectId);
		activity.prefsEditor.putString("replystatus", activity.answerState);
		activity.prefsEditor.putString("answerState", activity.answerState);
		activity.prefsEditor.putInt("gradePosition2", gradePosition);
		activity.prefsEditor.putInt("subjectPosition2", subjectPosition);
		activity.prefsEditor.putString("filter", String.valueOf(filtered));
		activity.prefsEditor.putString("filterchange", "change");
		// commit writes synchronously, so the keys are stored before the screen finishes and
		// returns its result.
		activity.prefsEditor.commit();

		Intent data = new Intent();
		data.putExtra("filter", String.valueOf(filtered));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
