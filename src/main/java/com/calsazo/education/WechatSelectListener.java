/*
 * Stores WeChat as the choice in the fragment, shows only the WeChat check mark and hides
 * Alipay's, then lets the fragment refresh its recharge button for the new pay type.
 */
package com.calsazo.education;

import android.view.View;

/**
 * Chooses WeChat pay (pay type 3) for the VIP recharge.
 */
final class WechatSelectListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	WechatSelectListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.payType = 3;
		fragment.wechatCheckedImage.setVisibility(View.VISIBLE);
		fragment.alipayCheckedImage.setVisibility(View.GONE);
		fragment.updateRechargeButton();
	}
}
