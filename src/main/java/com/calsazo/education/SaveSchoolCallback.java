package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * The school has been saved to the account: the stored profile is fetched again.
 */
final class SaveSchoolCallback implements ResultCallback {
  final SchoolFragment fragment;

  SaveSchoolCallback(SchoolFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    // The profile is fetched again so the screen shows the school the server now holds.
    fragment.loadUserInfo();
  }

  @Override
  public final void onFailure(Object result) {
    // With no activity the message is dropped.
    if (result instanceof String && fragment.activity != null) {
      ToastUtil.show(fragment.activity, (String) result);
    }
  }
}
