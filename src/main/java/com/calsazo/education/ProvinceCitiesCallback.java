package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

import org.json.JSONArray;

/**
 * Cities of the user's province (each an object with _id, name and type): the areas of the user's
 * city, or of the first city when none is stored, go into the left list; without a stored province
 * the provinces go there.
 */
final class ProvinceCitiesCallback implements ResultCallback {
  final SchoolFragment fragment;

  ProvinceCitiesCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    JSONArray cities = (JSONArray) result;
    // 没有保存省份（新注册的用户）时来的是各省：列在左边，由用户逐级选到区县
    if (cities.length() > 0 && cities.optJSONObject(0).optInt("type") == 1) {
      new AreaCitiesCallback(fragment).onSuccess(cities);
      return;
    }
    // optInt gives 0 for a missing "_id", so a cityId of 0 or below counts as none stored, and the
    // first city is taken.
    if (fragment.cityId <= 0 && cities.length() > 0) {
      fragment.cityId = cities.optJSONObject(0).optInt("_id");
    }
    // The id goes as a string. With an empty list and no stored city, it is "0".
    fragment.loadCities("" + fragment.cityId);
  }

  /**
   * A failure leaves the lists as they were.
   */
  @Override
  public final void onFailure(Object result) {
  }
}
