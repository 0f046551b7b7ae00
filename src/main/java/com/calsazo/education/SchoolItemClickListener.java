/*
 * Takes the tapped school from the fragment's school adapter and stores its name and id on the
 * fragment. It then saves the school together with the area name, city code and city id already
 * held on the fragment.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.model.AreaMode;

/**
 * Picks a school of the chosen area and saves it to the account.
 */
final class SchoolItemClickListener implements AdapterView.OnItemClickListener {
  final SchoolFragment fragment;

  SchoolItemClickListener(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AreaMode.AreaItem school = (AreaMode.AreaItem) fragment.schoolAdapter.getItem(position);
    fragment.schoolName = school.name;
    // saveSchool takes the id as a string, hence the conversion.
    fragment.schoolId = String.valueOf(school._id);
    // The area and city fields are read as they stand; nothing here checks that they have been
    // set.
    fragment.saveSchool(fragment.areaName, fragment.cityCode, fragment.schoolName, fragment.schoolId, fragment.cityId);
  }
}
