/*
 * Click handler for a teacher row; it passes the adapter and the bound teacher id to the static
 * helper TeacherListAdapter.openTeacherDetail.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.model.TeacherItem;

/** 点老师条目进入老师详情 */
final class ItemClickListener implements View.OnClickListener {
	final TeacherListAdapter adapter;
	final TeacherItem item;

	ItemClickListener(TeacherListAdapter adapter, TeacherItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		TeacherListAdapter.openTeacherDetail(adapter, item.teacherId);
	}
}
