package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;

/**
 * The user's info was refreshed before the question is shown: the page gets the new session and
 * membership. On failure loadQuestion may be tried again.
 */
final class AccountCallback implements ResultCallback {

	final AnswerFragment fragment;

	AccountCallback(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// On success, the refreshed user info is passed on to the page.
		fragment.sendUserInfo();
	}

	@Override
	public final void onFailure(Object result) {
		// On failure nothing is shown; the flag only lets a later loadQuestion call run again.
		fragment.canLoadQuestion = true;
	}
}
