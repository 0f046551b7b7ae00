/*
 * Checks for a network connection before asking the activity to send a verification code; with no
 * connection it shows a toast instead.
 */
package com.calsazo.education;

import android.view.View;

import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;

/**
 * "发送验证码": asks for a new SMS code for the number.
 */
final class ResendClickListener implements View.OnClickListener {
	final ForgotPwdActivity_v4 activity;

	ResendClickListener(ForgotPwdActivity_v4 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Returning early here means no request is made while offline.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, "没有网络了，检查一下吧！");
			return;
		}
		activity.sendVerifyCode();
	}
}
