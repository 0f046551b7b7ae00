package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.OpsUriModel;
import com.calsazo.education.util.EmptyViewHelper;

/**
 * The activity list (OpsUriModel): it replaces what is shown, and the empty view shows when there
 * is none; a failure shows the error state.
 */
final class OpsBannersCallback implements ResultCallback {
	final OpsActivity activity;

	OpsBannersCallback(OpsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The refresh indicator is stopped first, on both paths, so a pull never stays spinning.
	 */
	@Override
	public final void onSuccess(Object result) {
		activity.listView.onRefreshComplete();
		OpsUriModel model = (OpsUriModel) result;
		// The list is cleared and then filled, so it always holds exactly the last answer. A null
		// result leaves it empty.
		activity.banners.clear();
		if (model.result != null) {
			activity.banners.addAll(model.result);
		}
		activity.opsAdapter.notifyDataSetChanged();
		// The empty mode is chosen after the list is filled, so it matches what the adapter now
		// shows.
		activity.pageLoader.showEmpty(activity.banners.isEmpty() ? EmptyViewHelper.MODE_TWO : EmptyViewHelper.MODE_NONE);
	}

	@Override
	public final void onFailure(Object result) {
		activity.listView.onRefreshComplete();
		// On failure the old rows stay in the list, but the error state is shown.
		activity.pageLoader.showEmpty(EmptyViewHelper.MODE_ONE);
	}
}
