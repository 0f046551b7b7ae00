package com.calsazo.education;

import android.view.View;

/**
 * Chooses the first fixed amount (1000 yuan) of the VIP recharge; a typed amount is cleared.
 */
final class SelectOneListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	SelectOneListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// cleared first: its watcher empties the amount and the selection
		fragment.otherCountEdit.setText("");
		fragment.selectOptionOne();
		fragment.amount = "1000";
		fragment.updateRechargeButton();
	}
}
