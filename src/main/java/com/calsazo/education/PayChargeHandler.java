package com.calsazo.education;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * payCharge: the page asks to buy the exercise item, as the buy button does (login first when
 * needed, request code 1).
 */
final class PayChargeHandler implements BridgeHandler {
	final SpotQuestionDetailActivity activity;

	PayChargeHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Buying needs a login: the login screen is opened for request code 1, and nothing is bought
	 * until the user comes back.
	 */
	@Override
	public final void handler(String data, CallBackFunction function) {
		if (!PreferenceStore.isLoggedIn(activity)) {
			ToastUtil.startLoginForResult(activity, false, 1);
			return;
		}
		// before the detail has arrived there is nothing to buy (buyExercise only logs)
		SpotQuestionDetailActivity.buyExercise(activity,
				activity.exerciseAndComment == null ? null : activity.exerciseAndComment.exercises);
	}
}
