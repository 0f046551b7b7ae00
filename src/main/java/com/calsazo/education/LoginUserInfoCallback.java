package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * The profile after a login (or a registration) has been stored: the login is announced (the
 * number screen closes on it), the next screen if any opens (after registering: the profile
 * setup) and the screen returns RESULT_OK.
 */
final class LoginUserInfoCallback implements ResultCallback {
	final Activity activity;
	final Class<? extends Activity> next;

	/**
	 * No next screen: a plain login only announces itself and returns.
	 */
	LoginUserInfoCallback(Activity activity) {
		this(activity, null);
	}

	LoginUserInfoCallback(Activity activity, Class<? extends Activity> next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public final void onSuccess(Object result) {
		// Posted before this screen closes; the number screen closes on it as well.
		EventBus.getDefault().post(new LoginSuccessEvent());
		if (next != null) {
			// Started before finish(), so the next screen opens as this one goes.
			activity.startActivity(new Intent(activity, next));
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure without a message text shows nothing.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
