package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.OpsUriModel;

/**
 * Receives the current activities (banners) of the circle: when there are any, the "热门活动"
 * menu entry is flagged and the badge redrawn.
 */
final class CircleBannerCallback implements ResultCallback {
	final EnterCircleActivityNew activity;

	CircleBannerCallback(EnterCircleActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		OpsUriModel model = (OpsUriModel) result;
		// The flag is only ever set here. An empty or missing list leaves it as it was.
		if (model.result != null && !model.result.isEmpty()) {
			PreferenceStore.setHasHotActivity(activity, true);
			// The badge is redrawn only when the flag was just set.
			activity.refreshUnread();
		}
	}

	@Override
	public final void onFailure(Object result) {
	}
}
