package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;

/**
 * The profile was reloaded (and stored) after the login name changed: the page shows it.
 */
final class SaveLoginNameCallback implements ResultCallback {
	final PersonalDetailFragment fragment;

	SaveLoginNameCallback(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		if (fragment.getActivity() != null) {
			// The page redraws only while attached. A failure leaves the page as it was, with no
			// message.
			fragment.showUserInfo();
		}
	}

	@Override
	public final void onFailure(Object result) {
	}
}
