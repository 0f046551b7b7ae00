package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

/**
 * Picks the order of the teacher list: the label shows it and the list loads again from page 1
 * with the current grade and subject.
 */
final class SortSelectListener implements AdapterView.OnItemClickListener {
	final RequestTeacherActivity activity;
	final ArrayList<GradeItem> items;

	SortSelectListener(RequestTeacherActivity activity, ArrayList<GradeItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must index items in the same order as the list shown in the popup.
		GradeItem item = items.get(position);
		activity.sortType = item._id;
		activity.sortLabel = item.name;
		activity.sortText.setText(item.name);
		if (activity.sortPopup != null) {
			activity.sortPopup.dismiss();
		}
		TeacherApi api = new TeacherApi(activity);
		api.setListener(activity.teacherFragment);
		// The page is reset before the request, so results in the new order start from page 1.
		activity.teacherFragment.resetPage();
		// This uses the sortType just set, with the current subject and grade, and asks for page
		// 1.
		api.loadUnfollowedTeachers(true, activity.selectedSubjectId, activity.selectedGradeId, activity.sortType, 1);
	}
}
