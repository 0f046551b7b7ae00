package com.calsazo.education;

import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.widget.ConfirmDialogListener;
import com.calsazo.util.ToastUtil;

/**
 * Confirmation of asking any teacher to explain the question (from the "ask a teacher" menu):
 * confirming sends the request, and its result is told here too.
 */
final class ShareDialogCallback implements ConfirmDialogListener, ResultCallback {
    final QuestionDetailActivity activity;
    final String questionId;
    final String imageId;

    ShareDialogCallback(QuestionDetailActivity activity, String questionId, String imageId) {
        this.activity = activity;
        this.questionId = questionId;
        this.imageId = imageId;
    }

    @Override
    public final void onButtonClick(int which) {
        // 1 is the confirm button
        if (which == 1) {
            // A new AudioApi is made on each confirm, and it reports to this object's onSuccess
            // and onFailure.
            AudioApi api = new AudioApi(activity);
            api.setListener(this);
            // This sends the question and image ids fixed when the dialog was built.
            api.requestAudioQuest(questionId, imageId);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.show(activity, "请求已发送，名师讲解后会通知你");
    }

    @Override
    public final void onFailure(Object result) {
        // A failure without a message string shows nothing.
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
