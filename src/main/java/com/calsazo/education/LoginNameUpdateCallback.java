/*
 * Callback for the nickname update of PersonSetMsgActivity. On success the stored UserInfo takes
 * the name now in nameEdit, and the screen finishes with RESULT_OK. On failure a String result is
 * shown as a toast and the screen stays open.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.calsazo.util.ToastUtil;

/**
 * Result of submitting the nickname (Next): the stored profile takes the new name and the screen
 * closes.
 */
final class LoginNameUpdateCallback implements ResultCallback {
    final PersonSetMsgActivity activity;

    LoginNameUpdateCallback(PersonSetMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        UserInfo info = PreferenceStore.getUserInfo(activity);
        // Without a stored profile there is nothing to update, but the screen still closes with
        // RESULT_OK.
        if (info != null) {
            info.setLoginname(activity.nameEdit.getText().toString());
            PreferenceStore.setUserInfo(activity, info);
        }
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
