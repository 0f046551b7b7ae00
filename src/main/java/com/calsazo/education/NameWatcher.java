package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the recharge button in step while the contact name is typed.
 */
final class NameWatcher implements TextWatcher {
	final VipRechargePayFragment fragment;

	NameWatcher(VipRechargePayFragment fragment) {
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
		// Runs after every change, so the button follows each edit, paste or clear.
		fragment.updateRechargeButton();
	}
}
