package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;

/**
 * The charge dialog of the related exercise book was confirmed: the book is bought as from the
 * pay dialog.
 */
final class ExerciseChargeListener implements ResultCallback {

	final AnswerFragment fragment;
	final String id;

	ExerciseChargeListener(AnswerFragment parent, String exerciseId) {
		fragment = parent;
		id = exerciseId;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result of the charge dialog is not read; 0 and 3 are passed to PayConfirmListener as
		// they are.
		new PayConfirmListener(fragment, 0, 3, id).onConfirm();
	}

	@Override
	public final void onFailure(Object result) {
	}
}
