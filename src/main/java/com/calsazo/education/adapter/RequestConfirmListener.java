/*
 * Dialog callback: confirm calls handleRequestClick with false for the bound teacher, and cancel
 * does nothing.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.widget.DialogCallback;

/** "向某老师请求讲解" 对话框: 发送请求 */
final class RequestConfirmListener implements DialogCallback {
	final TeacherListAdapter adapter;
	final TeacherItem item;

	RequestConfirmListener(TeacherListAdapter adapter, TeacherItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onConfirm() {
		// false takes the request path, as opposed to the true passed by RequestClickListener in
		// purchase mode.
		TeacherListAdapter.handleRequestClick(adapter, item, false);
	}

	@Override
	public final void onCancel() {
	}
}
