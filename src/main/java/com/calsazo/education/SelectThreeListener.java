package com.calsazo.education;

import android.view.View;

/**
 * Chooses the second fixed amount (3000 yuan) of the VIP recharge; a typed amount is cleared.
 */
final class SelectThreeListener implements View.OnClickListener {
	final VipRechargePayFragment fragment;

	SelectThreeListener(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// cleared first: its watcher empties the amount and the selection
		fragment.otherCountEdit.setText("");
		fragment.selectOptionThree();
		fragment.amount = "3000";
		// This runs last so the button shows 3000 and not the empty amount that clearing the field
		// left behind.
		fragment.updateRechargeButton();
	}
}
