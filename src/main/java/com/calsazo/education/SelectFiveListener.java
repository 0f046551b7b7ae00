package com.calsazo.education;

import android.view.View;

/**
 * Chooses the third fixed amount (5000 yuan) of the VIP recharge; a typed amount is cleared.
 */
final class SelectFiveListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	SelectFiveListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// cleared first: its watcher empties the amount and the selection
		fragment.otherCountEdit.setText("");
		fragment.selectOptionFive();
		fragment.amount = "5000";
		// This runs last so the button shows 5000 and not what clearing the field left behind.
		fragment.updateRechargeButton();
	}
}
