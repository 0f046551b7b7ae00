/*
 * Wraps the charge-check result: success is passed unchanged to itemCallback, and a String failure
 * is shown as a toast through the adapter's context.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/** 讲解收费检查的结果: 可听时交给 itemCallback, 否则提示原因 */
final class PurchaseCallback implements ResultCallback {
	final TeacherListAdapter adapter;
	final ResultCallback itemCallback;

	PurchaseCallback(TeacherListAdapter adapter, ResultCallback itemCallback) {
		this.adapter = adapter;
		this.itemCallback = itemCallback;
	}

	@Override
	public final void onSuccess(Object obj) {
		itemCallback.onSuccess(obj);
	}

	@Override
	public final void onFailure(Object obj) {
		// Failures of any other type, including null, show nothing.
		if (obj instanceof String) {
			ToastUtil.showToast(adapter.context, (String) obj);
		}
	}
}
