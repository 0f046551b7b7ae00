package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of submitting an invitation code: the accepted code is kept (it goes back to the caller
 * on leaving) and the invitation info is fetched.
 */
final class InviteSubmitListener implements ResultCallback {
	final InviteInputActivity activity;

	InviteSubmitListener(InviteInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// inputCode is copied only on success, so a rejected code never becomes inviteCode.
		activity.inviteCode = activity.inputCode;
		ToastUtil.show(activity, "邀请码提交成功");
		// The invitation info is fetched only after the code has been accepted.
		activity.requestInvitation();
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
