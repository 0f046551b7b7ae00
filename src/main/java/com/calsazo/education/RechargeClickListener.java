package com.calsazo.education;

import android.view.View;

import com.alipay.android.app.a.b;
import com.calsazo.education.util.ClickGuard;
import com.loopj.android.http.RequestParams;

/**
 * "确认充值": orders the chosen amount with the contact name and phone, and pays it with the
 * chosen platform; the results come back to the fragment.
 */
final class RechargeClickListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	RechargeClickListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// a second tap must not create a second order
		if (ClickGuard.isDoubleClick()) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("amount", fragment.amount);
		// The same payType goes both into the order and to createOrder, so both record the same
		// platform.
		params.put("platform", fragment.payType);
		// The contact name and phone are trimmed before they go into the order.
		params.put("sale_name", fragment.nameEdit.getText().toString().trim());
		params.put("sale_mobile", fragment.phoneEdit.getText().toString().trim());
		fragment.orderReporter.createOrder(params, fragment.payType, b.b);
	}
}
