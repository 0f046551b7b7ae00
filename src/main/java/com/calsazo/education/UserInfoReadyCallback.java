package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the page to userInfoReady: it has taken the session and membership.
 */
final class UserInfoReadyCallback implements CallBackFunction {
	final SpotQuestionDetailActivity activity;

	UserInfoReadyCallback(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack(String data) {
		// The page's answer is only logged. Nothing on the native side waits for it.
		Logger.debug("SpotQuestionDetailActivity", "userInfoReady " + data);
	}
}
