package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a subject in the grade and subject dialog; it is taken when the dialog is confirmed.
 */
final class HelpSubjectItemClickListener implements AdapterView.OnItemClickListener {
	final SendHelpActivity activity;

	HelpSubjectItemClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index refers to the list now in the grid, which depends on the chosen grade.
		activity.subjectSelectIndex = position;
		activity.subjectAdapter.setSelectedPosition(position);
		activity.subjectAdapter.notifyDataSetChanged();
	}
}
