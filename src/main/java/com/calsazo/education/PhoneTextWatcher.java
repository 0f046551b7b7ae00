/*
 * Re-runs the register page's button check after each edit of the phone field; the other two
 * TextWatcher methods are required but do nothing.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the register button whenever the phone number changes.
 */
final class PhoneTextWatcher implements TextWatcher {

	final Register_NoMobile activity;

	PhoneTextWatcher(Register_NoMobile activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Runs once the edit is applied, so the check sees the new number.
		Register_NoMobile.refreshOkButton(activity);
	}
}
