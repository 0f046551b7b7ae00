/*
 * Opens the teacher detail for the bound item's teacherId through
 * TeacherListAdapter.openTeacherDetail, using the holder's adapter.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.model.TeacherItem;

/** 请求老师页面的条目不响应点击, 只有头像进入老师详情 */
final class RequestButtonListener implements View.OnClickListener {
	final RequestTeacherHolder holder;
	/**
	 * The item is fixed at construction, so the listener must be rebuilt when the holder shows
	 * another teacher.
	 */
	final TeacherItem item;

	RequestButtonListener(RequestTeacherHolder holder, TeacherItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		TeacherListAdapter.openTeacherDetail(holder.adapter, item.teacherId);
	}
}
