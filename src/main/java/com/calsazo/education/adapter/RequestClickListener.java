/*
 * Request button. Purchase mode goes straight to handleRequestClick with true; otherwise it first
 * asks TeacherApi how many teachers were already requested, and RequestCountCallback continues
 * from that result.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.TeacherItem;

/**
 * 请求老师页面的按钮: 购买已有讲解, 或先统计该题已请求的老师数再请求讲解
 */
final class RequestClickListener implements View.OnClickListener {
	final TeacherListAdapter adapter;
	final TeacherItem item;
	final boolean isPurchase;

	RequestClickListener(TeacherListAdapter adapter, TeacherItem item, boolean isPurchase) {
		this.adapter = adapter;
		this.item = item;
		this.isPurchase = isPurchase;
	}

	@Override
	public final void onClick(View view) {
		if (isPurchase) {
			TeacherListAdapter.handleRequestClick(adapter, item, true);
		} else {
			// 题目流程里 gradeId 是问题Id (见 TeacherFragment)
			TeacherApi api = new TeacherApi(adapter.context);
			// The callback is set before the call so the count result reaches a
			// RequestCountCallback that holds this listener and its item.
			api.setCallback(new RequestCountCallback(this));
			api.countFeudRequestTeachers(adapter.gradeId);
		}
	}
}
