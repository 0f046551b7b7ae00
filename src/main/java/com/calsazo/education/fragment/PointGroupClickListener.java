package com.calsazo.education.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.calsazo.education.model.ChapterItem;

/**
 * Opening a chapter asks for its sections (once; they fill the group's children). The group still
 * expands or collapses as usual.
 */
final class PointGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SelectKnowledgePointFragment fragment;

	PointGroupClickListener(SelectKnowledgePointFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		// Sections are requested only when a closed chapter with no children opens, so reopening
		// never asks again.
		if (!parent.isGroupExpanded(groupPosition) && fragment.pointAdapter.getChildrenCount(groupPosition) == 0) {
			ChapterItem chapter = (ChapterItem) fragment.pointAdapter.getGroup(groupPosition);
			fragment.requestChildPoints(fragment.bookItem.id, chapter.id, false, groupPosition);
		}
		// False lets the list expand or collapse the group itself; the sections fill it once they
		// arrive.
		return false;
	}
}
