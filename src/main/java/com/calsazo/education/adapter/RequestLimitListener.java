/*
 * Dialog callback whose confirm and cancel both do nothing; the held RequestCountCallback is not
 * read by either.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.widget.DialogCallback;

/** 已向3位老师请求过的提示, 只有"我知道了" */
final class RequestLimitListener implements DialogCallback {
	final RequestCountCallback callback;

	RequestLimitListener(RequestCountCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
	}
}
