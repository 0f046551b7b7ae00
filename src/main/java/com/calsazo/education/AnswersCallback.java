package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

import java.net.ConnectException;

/**
 * Result of loading the answers of a stored question (image imageId). The answers are stored by
 * the request, so on success they are read back and shown.
 */
final class AnswersCallback implements ResultCallback {
    final QuestionDetailActivity activity;
    final String imageId;

    AnswersCallback(QuestionDetailActivity activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result itself is ignored. The request has already stored the answers under imageId.
        if (activity.hasNoAnswers(imageId)) {
            activity.showNoAnswer();
        } else {
            activity.loadPhotoAnswers();
        }
    }

    @Override
    public final void onFailure(Object result) {
        // ConnectException means there was no network to ask.
        if (result instanceof ConnectException) {
            activity.showNoNetwork();
        } else {
            // Any other failure is shown as having no answers.
            activity.showNoAnswer();
        }
    }
}
