/*
 * Opens the teacher's message board from the right side of a My Teacher row. The adapter is
 * reached through the holder, and its context must be an Activity for the cast.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.TeacherMessageActivity;
import com.calsazo.education.model.TeacherItem;

/** 我的老师条目右侧 (动态/留言): 打开老师留言板 */
final class MyTeacherClickListener implements View.OnClickListener {
	final MyTeacherHolder holder;
	final TeacherItem item;

	MyTeacherClickListener(MyTeacherHolder holder, TeacherItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		TeacherMessageActivity.start((Activity) holder.adapter.context, item.teacherId);
	}
}
