/*
 * Result callback of the invitation info request. A success whose result is not a String, and any
 * failure, leave the info text unchanged.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

/**
 * Shows the invitation info text under the code field.
 */
final class InvitationInfoListener implements ResultCallback {
	final InviteInputActivity activity;

	InvitationInfoListener(InviteInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof String) {
			activity.infoText.setText((String) result);
		}
	}

	@Override
	public final void onFailure(Object result) {
	}
}
