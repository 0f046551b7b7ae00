package com.calsazo.education.fragment;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.DialogCallback;

/**
 * Logout confirmed: the server is asked to end the session (AccountRequestListener finishes the
 * logout).
 */
final class LogoutConfirmListener implements DialogCallback {
	final SettingFragment fragment;

	LogoutConfirmListener(SettingFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onConfirm() {
		// A detached fragment has no activity to read the user id from; the logout is then not
		// sent.
		if (fragment.getActivity() != null) {
			fragment.submitAccountRequest(PreferenceStore.getUserId(fragment.getActivity()));
		}
	}

	@Override
	public final void onCancel() {
	}
}
