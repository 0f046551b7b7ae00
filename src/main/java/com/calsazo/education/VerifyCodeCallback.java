package com.calsazo.education;

import com.calsazo.education.widget.VerifyCodeListener;
import com.calsazo.util.ToastUtil;

/**
 * The picture code has been accepted, and with it the SMS code is on its way: resending waits for
 * the countdown.
 */
final class VerifyCodeCallback implements VerifyCodeListener {
	final SaltCodeCallback callback;

	VerifyCodeCallback(SaltCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onVerified(Object result) {
		ToastUtil.show(callback.activity, "验证码已发送");
		// The countdown starts here, after acceptance, so a rejected picture code starts no
		// countdown.
		Register_NoMobile.startResendCountdown(callback.activity);
	}
}
