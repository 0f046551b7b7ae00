package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Picks an area in the left list: a district's schools go into the right one, a province or city
 * is replaced by its own areas.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
  final SchoolFragment fragment;

  CityItemClickListener(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    JSONObject area = fragment.cityAdapter.getJsonItem(position);
    // 省、市（type 1、2）：列出下一级，选到区县才列学校
    if (area.optInt("type") < 3) {
      if (area.optInt("type") == 2) {
        // Only a city (type 2) updates cityId. A province leaves the earlier value.
        fragment.cityId = area.optInt("_id");
      }
      // The left list is replaced, so position no longer refers to the same area.
      fragment.loadCities(area.optString("_id"));
      return;
    }
    // Only a district is marked as selected, and its name and id are kept for the school choice.
    fragment.cityAdapter.setSelectedIndex(position);
    fragment.areaName = area.optString("name");
    fragment.cityCode = area.optString("_id");
    fragment.loadSchools(fragment.cityCode);
  }
}
