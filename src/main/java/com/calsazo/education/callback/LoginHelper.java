/*
 * Opens the mobile-number login screen from an activity, and does nothing when the activity is
 * null or already finishing.
 */
package com.calsazo.education.callback;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.LoginActivity_InputMobile;

/**
 * 需要登录时打开登录页
 */
public final class LoginHelper {

	private LoginHelper() {
	}

	public static void showLogin(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.startActivity(new Intent(activity, LoginActivity_InputMobile.class));
	}
}
