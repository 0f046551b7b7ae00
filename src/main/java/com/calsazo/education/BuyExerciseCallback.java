package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;

import de.greenrobot.event.EventBus;

/**
 * Result of buying an exercise book from its detail screen. A successful purchase is announced as
 * ChargePaidEvent, which switches the screen (and the lists showing the book) to the paid state.
 */
final class BuyExerciseCallback implements ResultCallback {
	final ExerciseActionListener listener;

	BuyExerciseCallback(ExerciseActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Object result) {
		EventBus.getDefault().post(new ChargePaidEvent());
	}

	@Override
	public final void onFailure(Object result) {
	}
}
