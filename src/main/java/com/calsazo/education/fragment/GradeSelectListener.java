package com.calsazo.education.fragment;

import android.text.TextUtils;

import com.calsazo.education.model.GradeItem;
import com.calsazo.education.widget.GradeSelectCallback;

import mobi.icef1timu511.souti.R;

/**
 * A grade was chosen in the dialog: it is shown, kept for the next opening of the dialog and
 * saved to the profile.
 */
final class GradeSelectListener implements GradeSelectCallback {
	final PersonalDetailFragment fragment;

	GradeSelectListener(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onGradeSelected(int position, GradeItem grade) {
		// Without userInfo there is nothing to save the grade into, so the choice is dropped.
		if (grade == null || fragment.userInfo == null) {
			return;
		}
		// Kept so the dialog opens on this grade next time.
		fragment.gradeIndex = position;
		fragment.gradeView.setText(grade.name);
		fragment.gradeView.setTextColor(fragment.getResources().getColor(R.color.G1));
		fragment.userInfo.setEdu_grade(grade.name);
		// A grade without an id keeps the old grade id; a non-numeric id throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(grade._id)) {
			fragment.userInfo.setEdu_grade_id(Integer.parseInt(grade._id));
		}
		fragment.saveField(5);
	}
}
