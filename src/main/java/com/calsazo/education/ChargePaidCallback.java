package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the page to chargePaid: it has unlocked the questions.
 */
final class ChargePaidCallback implements CallBackFunction {
	final SpotQuestionDetailActivity activity;

	ChargePaidCallback(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack(String data) {
		// The page's answer is only logged. Nothing on the screen depends on it.
		Logger.debug("SpotQuestionDetailActivity", "chargePaid " + data);
	}
}
