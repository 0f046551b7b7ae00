/*
 * Two-step callback. A String success sends submitFeudQuest with this same object as callback, and
 * the following non-String success sets the item's hasAsk and refreshes the list.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.TeacherItem;

/**
 * 确认请老师讲解后 (回调老师Id) 提交请求; 提交成功 (回调结果 model) 后该老师显示为已请求.
 */
final class TeacherRequestCallback implements ResultCallback {
	final TeacherListAdapter adapter;
	final TeacherItem item;

	TeacherRequestCallback(TeacherListAdapter adapter, TeacherItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onSuccess(Object obj) {
		if (obj instanceof String) {
			// 题目流程里 gradeId 是问题Id, subjectId 是图片Id (见 TeacherFragment)
			TeacherApi api = new TeacherApi(adapter.context);
			// Reusing this object routes the submit result back into onSuccess; only a non-String
			// result reaches the else branch, while a String result would submit again.
			api.setCallback(this);
			api.submitFeudQuest(adapter.gradeId, adapter.subjectId, item.teacherId);
		} else {
			// The flag is set on the shared item, so the refresh shows the change without
			// reloading data.
			item.hasAsk = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(Object obj) {
		// Failures at either step leave hasAsk unchanged and show nothing.
		return;
	}
}
