/*
 * Adds a distance label and the message/exercise block to the recommend-row holder, while keeping
 * the superclass's follow-button binding through the super calls.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.TextView;

import com.calsazo.education.model.TeacherItem;

import mobi.icef1timu511.souti.R;

public final class NearbyTeacherHolder extends RecommendTeacherHolder {

	public TextView distanceText;

	public NearbyTeacherHolder(TeacherListAdapter adapter) {
		super(adapter);
	}

	@Override
	public final void initViews(View view) {
		super.initViews(view);

		this.distanceText = ((TextView)view.findViewById(R.id.tv_teacher_distance));
		TeacherListAdapter.findMessageViews(this, view);
	}


	@Override
	public final void bindItem(TeacherItem item)
	{
		super.bindItem(item);

		distanceText.setVisibility(View.VISIBLE);
		// The cast to int drops any fractional part before the "m" suffix is added.
		this.distanceText.setText((int)item.distance + "m");

		TeacherListAdapter.bindMessageInfo(this.adapter, this, item);
	}
}
