/*
 * Handles an expired session by clearing the stored login flag and then opening the login screen.
 */
package com.calsazo.education.api;

import android.app.Activity;

import com.calsazo.education.callback.LoginHelper;
import com.calsazo.education.exercise.PreferenceStore;

/**
 * 登录失效（401）时的处理
 */
public final class SessionHelper {

	private SessionHelper() {
	}

	/**
	 * 标记为未登录并打开登录页
	 */
	public static void relogin(Activity activity) {
		// A null or finishing activity is ignored, so neither the flag nor the screen changes.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		PreferenceStore.setLoggedIn(activity, false);
		LoginHelper.showLogin(activity);
	}
}
