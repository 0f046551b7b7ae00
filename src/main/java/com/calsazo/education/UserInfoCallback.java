package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;

/**
 * The profile with the new school has been stored: the school screen closes with RESULT_OK.
 */
final class UserInfoCallback implements ResultCallback {
  final SchoolFragment fragment;

  UserInfoCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    if (fragment.activity != null) {
      fragment.activity.setResult(Activity.RESULT_OK);
      fragment.activity.finish();
    }
  }

  @Override
  public final void onFailure(Object result) {
  }
}
