/*
 * Receives the result of asking a teacher. A success is passed unchanged to the result fragment,
 * and a failure is shown as a toast.
 */
package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.RequestResultFragment;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

/**
 * Result of asking the chosen teacher to explain the question; the result page shows it.
 */
final class TeacherRequestCallback implements ResultCallback {
    final RequestTeacherChoiceActivity activity;
    final RequestResultFragment fragment;

    TeacherRequestCallback(RequestTeacherChoiceActivity activity, RequestResultFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // With no fragment, a success has no visible effect.
        if (fragment != null) {
            fragment.onRequestSent(result);
        }
    }

    @Override
    public final void onFailure(Object result) {
        // A string failure is shown as it is. Any other value, including null, falls back to the
        // network error text.
        ToastUtil.show(activity, result instanceof String ? (String) result : activity.getString(R.string.network_error));
    }
}
