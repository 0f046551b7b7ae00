package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A province was picked: it is marked and its cities are loaded into the city column.
 */
final class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final AreasFragment fragment;

	ProvinceClickListener(AreasFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject province = (JSONObject) fragment.provinceAdapter.getItem(position);
		try {
			// A province without a numeric _id is logged and ignored, and the previous choice
			// stays in place.
			fragment.provinceId = province.getInt("_id");
		} catch (JSONException e) {
			Logger.error("AreasFragment", "" + e);
			return;
		}
		fragment.provinceInfo = province;
		fragment.provinceAdapter.setSelectedPosition(position);
		// The city of another province no longer applies.
		fragment.cityId = -1;
		fragment.cityInfo = null;
		fragment.cityAdapter.setSelectedPosition(-1);
		// Cities are requested with the province id as text.
		fragment.loadAreas(String.valueOf(fragment.provinceId));
	}
}
