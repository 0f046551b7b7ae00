/*
 * Adds or removes one teacher in the adapter's selectedTeacherIds when its checkbox is tapped, and
 * switches the checkbox image to match. A BatchSelectEvent goes out on the default EventBus only
 * when the selection changes between empty and non-empty.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.event.BatchSelectEvent;
import com.calsazo.education.model.TeacherItem;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

final class BatchSelectClickListener implements View.OnClickListener {
	final BatchFollowHolder holder;
	final TeacherItem item;

	BatchSelectClickListener(BatchFollowHolder holder,
			TeacherItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (holder.adapter.selectedTeacherIds.contains(item.teacherId)) {
			holder.selectBox.setTag(false);
			holder.selectBox.setImageResource(R.drawable.ic_selected_no);
			holder.adapter.selectedTeacherIds.remove(item.teacherId);
			// Removing the last ID posts empty=true, for example deselecting A when A was the only
			// teacher picked.
			if (holder.adapter.selectedTeacherIds.isEmpty()) {
				BatchSelectEvent event = new BatchSelectEvent();
				event.empty = true;
				EventBus.getDefault().post(event);
			}
		} else {
			holder.selectBox.setImageResource(R.drawable.ic_selected_yes);
			// Emptiness is checked before the add, so only the first selection fires: from no IDs,
			// tapping A posts empty=false, and a later tap on B posts nothing.
			if (holder.adapter.selectedTeacherIds.isEmpty()) {
				BatchSelectEvent event = new BatchSelectEvent();
				event.empty = false;
				EventBus.getDefault().post(event);
			}
			holder.adapter.selectedTeacherIds.add(item.teacherId);
		}
	}
}
