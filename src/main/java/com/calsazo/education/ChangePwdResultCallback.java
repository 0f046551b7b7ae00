package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * Result of the account check that comes before a password change: a valid account goes on to
 * send the new password for the current user.
 */
final class ChangePwdResultCallback implements ResultCallback {
    final ChangePwdActivity activity;

    ChangePwdResultCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The id is read now so the change applies to whoever is logged in after the check.
        activity.userId = PreferenceStore.getUserId(activity);
        // Sends the password pair the activity kept from its form.
        ChangePwdActivity.submitPasswordChange(activity, activity.password, activity.confirmPassword);
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            // Failures that are not strings show no message.
            ToastUtil.showToast(activity, (String) result);
        }
    }
}
