package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing a press needs a subject first and no request in flight. It requests the books at level
 * 3 and resets book and chapter.
 */
final class PressItemClickListener implements AdapterView.OnItemClickListener {
	final SelectKnowledgePointFragment fragment;

	PressItemClickListener(SelectKnowledgePointFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
		// A subjectIndex of -1 means no subject has been chosen yet. While a request is in flight,
		// taps are ignored.
		if (fragment.subjectIndex != -1 && !fragment.requesting) {
			SelectKnowledgePointFragment.clearLoadingViews(fragment);
			fragment.pressAdapter.setSelectedPosition(index);
			fragment.pressItem = fragment.pressList.get(index);
			fragment.pressIndex = index;
			fragment.pressAdapter.notifyDataSetChanged();
			SelectKnowledgePointFragment.requestPointsOf(fragment, fragment.gradeItem.id, fragment.subjectItem.id, fragment.pressItem.id, 3);
			// Books and chapters of the previous press no longer apply, so both lists and
			// bookIndex are reset.
			SelectKnowledgePointFragment.clearBooks(fragment);
			SelectKnowledgePointFragment.clearChapters(fragment);
			fragment.bookIndex = -1;
		}
	}
}
