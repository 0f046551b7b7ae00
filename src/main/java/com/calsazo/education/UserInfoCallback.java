package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.UserInfoModel;

/**
 * The profile with the new school has been stored: the school screen closes with RESULT_OK, or,
 * when opened to bind the profile after registering, with 10001 and the profile's grade.
 */
final class UserInfoCallback implements ResultCallback {
  final SchoolFragment fragment;

  UserInfoCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    if (fragment.activity != null && "bind".equals(fragment.activity.getIntent().getStringExtra("type"))
        && result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
      fragment.activity.setResult(10001, new Intent().putExtra("edu_grade", ((UserInfoModel) result).result.getEdu_grade())
          .putExtra("grade_id", String.valueOf(((UserInfoModel) result).result.getEdu_grade_id())));
      fragment.activity.finish();
    } else if (fragment.activity != null) {
      fragment.activity.setResult(Activity.RESULT_OK);
      fragment.activity.finish();
    }
  }

  @Override
  public final void onFailure(Object result) {
  }
}
