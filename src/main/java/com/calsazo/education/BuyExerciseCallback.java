package com.calsazo.education;

import com.calsazo.education.callback.RechargeManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Result of buying an exercise book from its detail screen. The confirmed pay dialog hands over the
 * book id and the book is bought with gold; only the server's success is announced as
 * ChargePaidEvent, which switches the screen (and the lists showing the book) to the paid state.
 */
final class BuyExerciseCallback implements ResultCallback {
	final ExerciseActionListener listener;

	BuyExerciseCallback(ExerciseActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Object result) {
		// A String is the book id from the dialog. Any other result means the purchase went
		// through.
		if (result instanceof String) {
			RechargeManager manager = new RechargeManager(listener.activity);
			// This same callback gets the purchase result, so that result must not be a String or
			// a new purchase would start.
			manager.setCallback(this);
			// A free book (isFree 1) is bought for 0.
			manager.purchase((String) result, listener.model.exercises.isFree == 1 ? 0 : listener.model.exercises.price);
			return;
		}
		// Only this event switches the screen to paid. Nothing else changes locally.
		EventBus.getDefault().post(new ChargePaidEvent());
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			// Failures that are not strings show no message.
			ToastUtil.show(listener.activity, (String) result);
		}
	}
}
