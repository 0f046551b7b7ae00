package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page has the user info: a pending refresh after logging in is done.
 */
final class UserInfoCallback implements CallBackFunction {

	final AnswerFragment fragment;

	UserInfoCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCallBack(String data) {
		// The pending flag is cleared only when the page answers; a null activity leaves it as it
		// is.
		if (fragment.activity != null) {
			fragment.activity.loggedOutRefresh = false;
		}
	}
}
