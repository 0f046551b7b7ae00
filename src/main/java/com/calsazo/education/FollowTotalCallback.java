/*
 * Fills the label of the followed-teachers choice with the count from the server; a failure leaves
 * the label as it was.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TotalFollowedTeacherModel;

/**
 * Shows how many teachers the user follows on the "my followed teachers" choice.
 */
final class FollowTotalCallback implements ResultCallback {
    final RequestTeacherChoiceActivity activity;

    FollowTotalCallback(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        TotalFollowedTeacherModel model = (TotalFollowedTeacherModel) result;
        // A null result keeps the default label; a result of 3 gives 我关注的老师（3）, in full-width
        // brackets.
        if (model.result != null) {
            activity.followTeacherView.setText("我关注的老师（" + model.result + "）");
        }
    }

    @Override
    public final void onFailure(Object result) {
    }
}
