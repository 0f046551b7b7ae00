/*
 * Result callback that, on success, treats the result as an audio Id. It asks a ChargeLoader to
 * run requestCharge with it, 1 and true, reporting through a PurchaseCallback that wraps an
 * ItemCallback. Failure is ignored.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.ResultCallback;

/** 非会员收听讲解: 已登录 (回调音频Id) 后做收费检查 */
final class AudioAuthListener implements ResultCallback {
	final TeacherListAdapter adapter;

	AudioAuthListener(TeacherListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(Object obj) {
		ChargeLoader loader = new ChargeLoader(adapter.context);
		loader.setCallback(new PurchaseCallback(adapter, new ItemCallback(adapter)));
		// The result must be a String; any other type fails the cast.
		loader.requestCharge((String) obj, 1, true);
	}

	@Override
	public final void onFailure(Object obj) {
		return;
	}
}
