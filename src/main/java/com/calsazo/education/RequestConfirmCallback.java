package com.calsazo.education;

import com.calsazo.education.widget.DialogCallback;

/**
 * "发送请求" of the random-teacher dialog: asks any teacher to explain the question.
 */
final class RequestConfirmCallback implements DialogCallback {
    final RequestTeacherChoiceActivity activity;

    RequestConfirmCallback(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Sends the request without a chosen teacher.
        RequestTeacherChoiceActivity.sendAudioRequest(activity);
    }

    /**
     * Cancelling sends nothing.
     */
    @Override
    public final void onCancel() {
    }
}
