/*
 * Choosing Alipay sets the fragment's pay type to 1, shows only the Alipay check mark, then has
 * the fragment update the recharge button for the new choice.
 */
package com.calsazo.education;

import android.view.View;

/**
 * Chooses Alipay (pay type 1) for the VIP recharge.
 */
final class AlipaySelectListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	AlipaySelectListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.payType = 1;
		fragment.alipayCheckedImage.setVisibility(View.VISIBLE);
		fragment.wechatCheckedImage.setVisibility(View.GONE);
		fragment.updateRechargeButton();
	}
}
