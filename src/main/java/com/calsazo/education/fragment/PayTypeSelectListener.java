package com.calsazo.education.fragment;

import com.calsazo.education.model.ChargeCategoriesListModel;
import com.calsazo.education.widget.ChargeTimeListener;

/**
 * A way to pay was picked in the pay dialog. Its options follow fillPayTypes: for type 2 they are
 * Alipay, WeChat and member card; for types 0 and 1 only the member card.
 */
final class PayTypeSelectListener implements ChargeTimeListener {
	final XxbMemberFragment fragment;
	/**
	 * This is the option layout given to the dialog, not a payment method.
	 */
	final int type;
	final ChargeCategoriesListModel.ChargeCategoryItem item;

	PayTypeSelectListener(XxbMemberFragment parent, int payTypes, ChargeCategoriesListModel.ChargeCategoryItem category) {
		fragment = parent;
		type = payTypes;
		item = category;
	}

	@Override
	public final void onChargeTimeSelected(int position) {
		// A position means something different per type. Only under type 2 are 0 and 1 online
		// payments; any other position or type goes to the member card.
		if (type == 2 && (position == 0 || position == 1)) {
			// 0 支付宝 1 微信支付
			XxbMemberFragment.createOrder(fragment, position, item);
		} else {
			XxbMemberFragment.openRechargeCardPay(fragment, item);
		}
	}
}
