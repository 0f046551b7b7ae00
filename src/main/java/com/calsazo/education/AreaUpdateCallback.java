package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of saving a profile field (the area, or the grade): once saved, the profile is
 * reloaded so the stored copy has it too.
 */
final class AreaUpdateCallback implements ResultCallback {
    final PersonSetMsgActivity activity;

    AreaUpdateCallback(PersonSetMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The new value is not shown directly. The screen waits for the reloaded profile.
        activity.loadProfile();
    }

    @Override
    public final void onFailure(Object result) {
        // Failures that are not strings show no message.
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
