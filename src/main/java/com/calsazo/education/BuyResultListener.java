package com.calsazo.education;

import com.calsazo.education.callback.RechargeManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Result of buying the exercise item: the confirmed pay dialog hands over the item id and the item
 * is bought with gold; once the server has sold it, every question is unlocked on the page and the
 * purchase is announced (ChargePaidEvent).
 */
final class BuyResultListener implements ResultCallback {
	final SpotQuestionDetailActivity activity;

	BuyResultListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// A String is the item id from the dialog. Any other result means the server sold the
		// item.
		if (result instanceof String) {
			RechargeManager manager = new RechargeManager(activity);
			// This same listener gets the purchase result, so that result must not be a String or
			// a new purchase would start.
			manager.setCallback(this);
			// A free item (isFree 1) is bought for 0.
			manager.purchase((String) result, activity.exerciseAndComment.exercises.isFree == 1 ? 0 : activity.exerciseAndComment.exercises.price);
			return;
		}
		// hasPaid is set before onChargePaid, so the unlock already sees the paid state.
		activity.hasPaid = true;
		activity.onChargePaid();
		EventBus.getDefault().post(new ChargePaidEvent());
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
