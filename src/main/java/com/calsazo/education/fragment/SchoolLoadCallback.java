package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.SchoolLoadEvent;
import com.calsazo.education.model.AreaMode;

import de.greenrobot.event.EventBus;

/**
 * The schools of the area arrived: they become the activity's list and the school tabs are told
 * (state 1); a failure shows the tabs' failed view.
 */
final class SchoolLoadCallback implements ResultCallback {
	final NewSchoolFragment fragment;

	SchoolLoadCallback(NewSchoolFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		AreaMode model = (AreaMode) result;
		// A missing result or a detached activity keeps the old list, yet state 1 is still posted.
		if (model != null && model.result != null && fragment.activity != null) {
			fragment.activity.areaItems = model.result;
		}
		post(1);
	}

	@Override
	public final void onFailure(Object result) {
		post(2);
	}

	/**
	 * The tabs listen on the default EventBus: state 1 means loaded, 2 means failed.
	 */
	private static void post(int state) {
		SchoolLoadEvent event = new SchoolLoadEvent();
		event.state = state;
		EventBus.getDefault().post(event);
	}
}
