package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * The new login name was saved: the profile is reloaded so the page and the stored copy have it.
 */
final class SubmitValueCallback implements ResultCallback {
	final PersonalDetailFragment fragment;

	SubmitValueCallback(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// A detached fragment has no activity, so the reload is skipped.
		if (fragment.getActivity() != null) {
			fragment.refreshUserInfo();
		}
	}

	@Override
	public final void onFailure(Object result) {
		// Only String failures are shown; any other failure result is dropped.
		if (result instanceof String && fragment.getActivity() != null) {
			ToastUtil.show(fragment.getActivity(), (String) result);
		}
	}
}
