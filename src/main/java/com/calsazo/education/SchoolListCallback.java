package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AreaMode;
import com.calsazo.util.ToastUtil;

/**
 * Schools of the located (or chosen) area: they are kept on the screen and its school pages are
 * told that they have loaded.
 */
final class SchoolListCallback implements ResultCallback {
	final SelectSchoolActivity activity;

	SchoolListCallback(SelectSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The cast assumes the request always answers with an AreaMode.
		AreaMode model = (AreaMode) result;
		// Cleared first, so a null result leaves an empty list instead of the previous area's
		// schools.
		activity.areaItems.clear();
		if (model.result != null) {
			activity.areaItems.addAll(model.result);
		}
		// Posted even when the list is empty.
		SelectSchoolActivity.postSchoolLoaded();
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
