package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.GradeSelectDialog;

import java.util.ArrayList;

/**
 * The profile with the new school has been stored: the school screen closes with RESULT_OK, or,
 * when opened to bind the profile after registering, the grade is chosen next (the profile's own
 * grade preselected).
 */
final class UserInfoCallback implements ResultCallback {
  final SchoolFragment fragment;

  UserInfoCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    // The grade dialog follows only for type "bind" with a profile in the response. Any other
    // success closes the screen.
    if (fragment.activity != null && "bind".equals(fragment.activity.getIntent().getStringExtra("type"))
        && result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
      String grade = ((UserInfoModel) result).result.getEdu_grade();
      ArrayList<GradeItem> grades = ClickGuard.getGrades(fragment.activity);
      // -1 means no grade is preselected. This is the value when the profile's grade matches no
      // name.
      fragment.gradeIndex = -1;
      for (int i = 0; i < grades.size(); i++) {
        // If names repeat, the last match wins. A null profile grade matches nothing.
        if (grades.get(i).name.equals(grade)) {
          fragment.gradeIndex = i;
        }
      }
      new GradeSelectDialog(fragment.activity, "选择年级", fragment.gradeIndex, "取消", "确定", grades,
          new SchoolGradeCallback(fragment)).show();
    } else if (fragment.activity != null) {
      fragment.activity.setResult(Activity.RESULT_OK);
      fragment.activity.finish();
    }
  }

  /**
   * On failure the school screen stays open.
   */
  @Override
  public final void onFailure(Object result) {
  }
}
