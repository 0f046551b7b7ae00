package com.calsazo.education;

import com.calsazo.education.adapter.CityListAdapter;
import com.calsazo.education.callback.ResultCallback;

import org.json.JSONArray;

/**
 * Fills the left list with the areas loaded for an id (each an object with _id and name).
 */
final class AreaCitiesCallback implements ResultCallback {
  final SchoolFragment fragment;

  AreaCitiesCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    // The adapter is created on the first load only. Later loads replace its items.
    if (fragment.cityAdapter == null) {
      fragment.cityAdapter = new CityListAdapter(fragment.activity);
      fragment.cityList.setAdapter(fragment.cityAdapter);
    }
    // The result must be a JSONArray, or the cast throws.
    fragment.cityAdapter.setItems((JSONArray) result);
  }

  @Override
  public final void onFailure(Object result) {
  }
}
