/*
 * Item click handler of the city list in AreasFragment. It marks the row, stores its city, and
 * returns both names and ids to the calling activity.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.util.Logger;

import org.json.JSONException;

/**
 * A city was picked: the province and the city go back to the caller (result code 100, ids as
 * text) and the picker closes.
 */
final class CityClickListener implements AdapterView.OnItemClickListener {
	final AreasFragment fragment;

	CityClickListener(AreasFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection and cityInfo are updated even when nothing is returned, for example when
		// no province has been picked yet.
		fragment.cityAdapter.setSelectedPosition(position);
		fragment.cityInfo = fragment.cityAdapter.getCity(position);
		Activity activity = fragment.getActivity();
		if (fragment.provinceInfo == null || activity == null) {
			return;
		}
		try {
			Intent data = new Intent();
			data.putExtra("edu_province", fragment.provinceInfo.getString("name"));
			// _id is read as an int and sent as a String, so an _id of 12 arrives as "12".
			data.putExtra("province_id", String.valueOf(fragment.provinceInfo.getInt("_id")));
			data.putExtra("edu_city", fragment.cityInfo.getString("name"));
			data.putExtra("city_id", String.valueOf(fragment.cityInfo.getInt("_id")));
			activity.setResult(100, data);
			activity.finish();
		} catch (JSONException e) {
			Logger.error("AreasFragment", "" + e);
		}
	}
}
