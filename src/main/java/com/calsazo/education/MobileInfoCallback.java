package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

import org.json.JSONObject;

/**
 * Mobile info of the number logging in ({status, result:{captcha}}): the captcha is kept for the
 * login request.
 */
final class MobileInfoCallback implements ResultCallback {
	final LoginActivity_InputPwd activity;

	MobileInfoCallback(LoginActivity_InputPwd activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// Anything but a JSON object, or one without a result object, leaves captcha untouched.
		JSONObject info = result instanceof JSONObject ? ((JSONObject) result).optJSONObject("result") : null;
		if (info != null) {
			activity.captcha = info.optString("captcha");
		}
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message text shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
