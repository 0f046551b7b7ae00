package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.model.BdExerciseBookItem;

/**
 * Opens the tapped book: type 2 items on the single-question screen, the others on the exercise
 * book screen (from the teacher's page when the list is a teacher's).
 */
final class ExerciseBookItemListener implements AdapterView.OnItemClickListener {
	final TeacherExerciseBookFragment fragment;

	ExerciseBookItemListener(TeacherExerciseBookFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header rows, e.g. with one header, position 1 is item 0.
		int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
		// Taps on header or footer rows, or before any items are loaded, are ignored.
		if (fragment.adapter.getItems() == null || index < 0 || index >= fragment.adapter.getItems().size()) {
			return;
		}
		BdExerciseBookItem item = fragment.adapter.getItems().get(index);
		if (item.type == 2) {
			// isTeacherDetail is passed on to either screen.
			SpotQuestionDetailActivity.launch(fragment.getActivity(), item.id, fragment.isTeacherDetail);
		} else {
			ExerciseBookDetailActivity.start(fragment.getActivity(), item.id, fragment.isTeacherDetail);
		}
	}
}
