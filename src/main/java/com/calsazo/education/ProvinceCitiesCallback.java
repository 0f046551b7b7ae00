package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

import org.json.JSONArray;

/**
 * Cities of the user's province (each an object with _id and name): the areas of the user's city,
 * or of the first city when none is stored, go into the left list.
 */
final class ProvinceCitiesCallback implements ResultCallback {
  final SchoolFragment fragment;

  ProvinceCitiesCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    JSONArray cities = (JSONArray) result;
    if (fragment.cityId <= 0 && cities.length() > 0) {
      fragment.cityId = cities.optJSONObject(0).optInt("_id");
    }
    fragment.loadCities("" + fragment.cityId);
  }

  @Override
  public final void onFailure(Object result) {
  }
}
