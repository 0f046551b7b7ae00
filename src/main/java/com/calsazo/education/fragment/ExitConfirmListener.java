package com.calsazo.education.fragment;

import android.app.Activity;

import com.calsazo.education.callback.AccountRequestTask;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.DialogCallback;

/**
 * Logout confirmed on the profile page: the server is told, the local login is dropped and the
 * page closes.
 */
final class ExitConfirmListener implements DialogCallback {
	final PersonalDetailFragment fragment;

	ExitConfirmListener(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onConfirm() {
		Activity activity = fragment.getActivity();
		// A detached fragment has no activity; nothing is sent or cleared then.
		if (activity == null) {
			return;
		}
		// The user id is read here, before clearUserData below removes it.
		new AccountRequestTask(activity).request(PreferenceStore.getUserId(activity));
		PreferenceStore.setLoggedIn(activity, false);
		PreferenceStore.clearUserData(activity);
		// The page closes only after the local login state is dropped.
		activity.finish();
	}

	@Override
	public final void onCancel() {
	}
}
