package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

import org.json.JSONObject;

/**
 * The SMS code has been sent ({status, result:{sessionKey}}): the session key is kept for the
 * reset, and resending waits for the countdown.
 */
final class SendCodeCallback implements ResultCallback {
	final ForgotPwdActivity_v4 activity;

	SendCodeCallback(ForgotPwdActivity_v4 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// If the result is not a JSONObject or has no "result" object, the session key from before
		// is kept.
		JSONObject data = result instanceof JSONObject ? ((JSONObject) result).optJSONObject("result") : null;
		if (data != null) {
			// optString gives an empty string when "sessionKey" is absent.
			activity.sessionKey = data.optString("sessionKey");
		}
		activity.step = 1;
		ForgotPwdActivity_v4.startResendCountdown(activity);
		ToastUtil.show(activity, "验证码已发送");
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message string shows nothing and leaves the step unchanged.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
