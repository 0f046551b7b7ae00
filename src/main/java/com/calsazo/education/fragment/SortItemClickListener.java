package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

/**
 * A sort choice in the sort popup: it becomes the current sort, the popup closes and the teachers
 * are loaded again from page 1 with the current grade and subject filter.
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {
	final ExtendedTeacherFragment fragment;
	final ArrayList<GradeItem> items;

	SortItemClickListener(ExtendedTeacherFragment parent, ArrayList<GradeItem> sortItems) {
		fragment = parent;
		items = sortItems;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position outside items is ignored.
		if (position < 0 || position >= items.size()) {
			return;
		}
		GradeItem item = items.get(position);
		// _id is the sort key used for loading; name is both shown and kept as currentSort.
		fragment.sortType = item._id;
		fragment.currentSort = item.name;
		fragment.sortText.setText(item.name);
		if (fragment.sortPopup != null) {
			fragment.sortPopup.dismiss();
		}
		// Without the teacher list there is nothing to reload, but the sort is still kept.
		if (fragment.teacherFragment != null) {
			TeacherApi teacherApi = new TeacherApi(fragment.getActivity());
			teacherApi.setCallback(fragment.teacherFragment);
			// The teacher list receives the result as the callback, and its page goes back to 1 to
			// match this request.
			fragment.teacherFragment.page = 1;
			teacherApi.loadTeachersByFilter(true, fragment.subjectId, fragment.gradeId, fragment.sortType, 1);
		}
	}
}
