/*
 * Callback for the detail request of one explanation: a JSONObject result goes to the
 * MediaFragment's showDetail, and a String failure is shown as a toast unless the activity is
 * finishing.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.MediaFragment;
import com.calsazo.util.ToastUtil;

import org.json.JSONObject;

/**
 * Detail of one explanation (the whole response; result is the media): the media page shows it.
 */
final class MediaDetailCallback implements ResultCallback {
	final MoreMediasActivity activity;
	final MediaFragment fragment;

	MediaDetailCallback(MoreMediasActivity activity, MediaFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object result) {
		// A null fragment, or a result of another type, is dropped without notice.
		if (result instanceof JSONObject && fragment != null) {
			fragment.showDetail((JSONObject) result);
		}
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String && !activity.isFinishing()) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
