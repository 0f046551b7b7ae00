/*
 * Draws the selection checkbox for one row of the batch-follow list and handles its taps. The
 * checkbox shows as checked when the teacher's ID is in the adapter's shared selectedTeacherIds,
 * and BatchSelectClickListener toggles that same set.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calsazo.education.model.TeacherItem;

import mobi.icef1timu511.souti.R;

public final class BatchFollowHolder extends TeacherViewHolder {
	public ImageView selectBox;

	public BatchFollowHolder(TeacherListAdapter adapter) {
		super(adapter);
	}

	@Override
	public final void initViews(View view) {
		selectBox = (ImageView) view.findViewById(R.id.iv_teacher_select);
	}

	@Override
	public final void bindItem(TeacherItem item) {
		selectBox.setVisibility(View.VISIBLE);
		// Reset on every bind, because a recycled row would otherwise keep the tag left by its
		// previous teacher.
		selectBox.setTag(false);
		if (adapter.selectedTeacherIds.contains(item.teacherId)) {
			selectBox.setImageResource(R.drawable.ic_selected_yes);
		} else {
			selectBox.setImageResource(R.drawable.ic_selected_no);
		}

		// A new listener is attached on each bind, so a reused holder acts on the item it now
		// shows.
		selectBox.setOnClickListener(new BatchSelectClickListener(this,
				item));
	}
}
