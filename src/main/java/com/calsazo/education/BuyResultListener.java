package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;

import de.greenrobot.event.EventBus;

/**
 * Result of buying the exercise item: once paid, every question is unlocked on the page and the
 * purchase is announced (ChargePaidEvent).
 */
final class BuyResultListener implements ResultCallback {
	final SpotQuestionDetailActivity activity;

	BuyResultListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		activity.hasPaid = true;
		activity.onChargePaid();
		EventBus.getDefault().post(new ChargePaidEvent());
	}

	@Override
	public final void onFailure(Object result) {
	}
}
