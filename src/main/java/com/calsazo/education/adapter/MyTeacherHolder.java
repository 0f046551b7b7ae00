/*
 * Row holder for the teacher list that shows the news text and sends taps on the right-hand area
 * to MyTeacherClickListener. It fills the shared message/exercise block through the adapter's
 * static helpers.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.TeacherItem;

import mobi.icef1timu511.souti.R;

public final class MyTeacherHolder extends TeacherViewHolder {
	public RelativeLayout rightLayout;
	public TextView newsText;

	public MyTeacherHolder(TeacherListAdapter adapter) {
		super(adapter);
	}

	@Override
	public final void initViews(View view) {
		newsText = (TextView) view.findViewById(R.id.tv_teacher_news);
		rightLayout = (RelativeLayout) view.findViewById(R.id.layout_teacher_right);
		// Stores the message views in the base holder's fields; bindMessageInfo reads them in
		// bindItem.
		TeacherListAdapter.findMessageViews(this, view);
	}

	@Override
	public final void bindItem(TeacherItem item) {
		newsText.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new MyTeacherClickListener(this, item));
		TeacherListAdapter.bindMessageInfo(adapter, this, item);
	}
}
