/*
 * On success, shows a toast and closes the teacher-choice screen; on failure the screen stays
 * open, and only a String error is shown as a toast while other results are ignored.
 */
package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of asking any teacher to explain the question: once sent, the choice screen closes.
 */
final class AudioRequestCallback implements ResultCallback {
    final RequestTeacherChoiceActivity activity;

    AudioRequestCallback(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.show(activity, "请求已发送，名师讲解后会通知你");
        // RESULT_OK tells the calling screen that the request went through.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
