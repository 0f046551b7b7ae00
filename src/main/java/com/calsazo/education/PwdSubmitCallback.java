/*
 * Handles the password change reply: success confirms and closes with RESULT_OK, failure shows the
 * server's message.
 */
package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of sending the new password: done, the screen closes.
 */
final class PwdSubmitCallback implements ResultCallback {
    final ChangePwdActivity activity;

    PwdSubmitCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.showToast(activity, "密码修改成功");
        // Set before finish so the calling screen receives RESULT_OK in onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailure(Object result) {
        // Other failure values show nothing and the screen stays open.
        if (result instanceof String) {
            ToastUtil.showToast(activity, (String) result);
        }
    }
}
