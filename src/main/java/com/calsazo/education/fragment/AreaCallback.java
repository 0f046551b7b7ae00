package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AreaMode;
import com.calsazo.education.util.Logger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The areas under id arrived: id "0" gives the provinces (then the cities of the selected
 * province are asked for), any other id the cities of that province.
 */
final class AreaCallback implements ResultCallback {
	final AreasFragment fragment;
	final String id;

	AreaCallback(AreasFragment parent, String parentId) {
		fragment = parent;
		id = parentId;
	}

	@Override
	public final void onSuccess(Object result) {
		// If the fragment is detached, the reply is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		JSONArray areas;
		try {
			if (result instanceof JSONArray) {
				areas = (JSONArray) result;
			} else if (result instanceof AreaMode && ((AreaMode) result).result != null) {
				// An AreaMode result is turned into a JSONArray through a Gson round trip, so both
				// kinds of reply fill the adapters the same way.
				areas = new JSONArray(new Gson().toJson(((AreaMode) result).result));
			} else {
				// Any other result, or an AreaMode without result, is ignored.
				return;
			}
		} catch (JSONException e) {
			Logger.error("AreasFragment", "" + e);
			return;
		}
		if ("0".equals(id)) {
			fragment.provinceAdapter.setItems(areas);
			// -1 means no province is selected, so no city request is made. Otherwise, with
			// provinceId 5, loadAreas("5") follows and its reply fills cityAdapter.
			if (fragment.provinceId != -1) {
				fragment.loadAreas(String.valueOf(fragment.provinceId));
			}
		} else {
			fragment.cityAdapter.setItems(areas);
		}
	}

	@Override
	public final void onFailure(Object result) {
		Logger.error("AreasFragment", "" + result);
	}
}
