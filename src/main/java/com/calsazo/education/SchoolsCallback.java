/*
 * On success, creates the school adapter on first use and then replaces its items with the loaded
 * schools. Failures are ignored.
 */
package com.calsazo.education;

import com.calsazo.education.adapter.SchoolListAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AreaMode;

/**
 * Fills the right list with the schools of the chosen area.
 */
final class SchoolsCallback implements ResultCallback {
  final SchoolFragment fragment;

  SchoolsCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    // The adapter is created only once, so later area choices reuse it and just swap its items.
    if (fragment.schoolAdapter == null) {
      fragment.schoolAdapter = new SchoolListAdapter(fragment.activity);
      fragment.schoolList.setAdapter(fragment.schoolAdapter);
    }
    fragment.schoolAdapter.setItems(((AreaMode) result).result);
  }

  @Override
  public final void onFailure(Object result) {
  }
}
