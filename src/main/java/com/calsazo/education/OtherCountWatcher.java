/*
 * Turns a typed custom amount into the fragment's chosen amount and keeps the recharge button in
 * step; only afterTextChanged acts.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed amount replaces the fixed ones; emptying the field leaves no amount chosen.
 */
final class OtherCountWatcher implements TextWatcher {
	final VipRechargePayFragment fragment;

	OtherCountWatcher(VipRechargePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Spaces alone trim to empty and keep the fixed choice; "50" clears it, and an emptied
		// field still writes "" as the amount.
		if (text.length() > 0) {
			fragment.clearSelection();
		}
		fragment.amount = text;
		fragment.updateRechargeButton();
	}
}
