package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Picks an area in the left list and loads its schools into the right one.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
  final SchoolFragment fragment;

  CityItemClickListener(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.cityAdapter.setSelectedIndex(position);
    JSONObject area = fragment.cityAdapter.getJsonItem(position);
    fragment.areaName = area.optString("name");
    fragment.cityCode = area.optString("_id");
    fragment.loadSchools(fragment.cityCode);
  }
}
