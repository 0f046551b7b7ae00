/*
 * Handles a tap on a section row in the knowledge-point list. It reads the section from the
 * fragment's adapter and starts the video list activity with that section's id and chapter name.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calsazo.education.activity.VideoListActivity;
import com.calsazo.education.model.ChapterItem;

/**
 * A section was chosen: opens its videos.
 */
final class PointChildClickListener implements ExpandableListView.OnChildClickListener {
	final SelectKnowledgePointFragment fragment;

	PointChildClickListener(SelectKnowledgePointFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		ChapterItem section = (ChapterItem) fragment.pointAdapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(fragment.activity, VideoListActivity.class);
		intent.putExtra("chapter_id", section.id);
		intent.putExtra("chapter_name", section.chapter);
		fragment.startActivity(intent);
		// Returning true marks the click as handled, so the list does no default handling of the
		// child.
		return true;
	}
}
