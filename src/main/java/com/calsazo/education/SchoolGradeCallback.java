/*
 * Serves two roles in turn. As the grade picker's callback, it sends the chosen grade as a profile
 * update. As that request's ResultCallback, it receives the updated profile. The grade name and id
 * put into the activity's result are read from the returned profile, not from the picked item.
 */
package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.education.widget.GradeSelectCallback;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * The grade chosen after the school, when the school screen binds the profile after registering:
 * it is saved to the profile, and the screen closes with 10001 and the saved grade.
 */
final class SchoolGradeCallback implements GradeSelectCallback, ResultCallback {
  final SchoolFragment fragment;

  SchoolGradeCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGradeSelected(int position, GradeItem grade) {
    // The position is stored before the request is made, so it is kept even if the update fails.
    fragment.gradeIndex = position;
    RequestParams params = new RequestParams();
    params.put("edu_grade", grade.name);
    // Both the name and the id of the chosen GradeItem are sent in the same update.
    params.put("edu_grade_id", grade._id);
    AccountApi api = new AccountApi(fragment.activity);
    api.setCallback(this);
    api.updateProfile(params);
  }

  @Override
  public final void onSuccess(Object result) {
    // With no activity, or a response without a result, nothing happens and the screen stays open.
    if (fragment.activity != null && result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
      // The numeric grade id is put as a string, so an id of 7 travels as "7".
      fragment.activity.setResult(10001, new Intent().putExtra("edu_grade", ((UserInfoModel) result).result.getEdu_grade())
          .putExtra("grade_id", String.valueOf(((UserInfoModel) result).result.getEdu_grade_id())));
      fragment.activity.finish();
    }
  }

  @Override
  public final void onFailure(Object result) {
    if (result instanceof String && fragment.activity != null) {
      ToastUtil.show(fragment.activity, (String) result);
    }
  }
}
