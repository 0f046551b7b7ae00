package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

/**
 * Result of asking for the answers of an uploaded photo. While the server is still searching the
 * request fails, and it is asked again later (up to 15 times); then the photo counts as having no
 * answer.
 */
final class SearchCallback implements ResultCallback {
    final QuestionDetailActivity activity;
    final String imageId;

    SearchCallback(QuestionDetailActivity activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The answer may come after the screen has closed.
        if (activity.isFinishing()) {
            return;
        }
        // The bar is filled on any answer, found or not.
        activity.progressBar.setProgress(100);
        // the answers are stored by the request, so they are read back from there
        if (activity.hasNoAnswers(imageId)) {
            activity.showNoAnswer();
        } else {
            activity.loadPhotoAnswers();
        }
    }

    @Override
    public final void onFailure(Object result) {
        if (activity.isFinishing()) {
            return;
        }
        // The next try is asked for first; the count check below decides whether the no-answer
        // view shows as well.
        activity.schedulePullAnswer(imageId);
        // schedulePullAnswer stops asking after the 15th try
        if (activity.loadRetryCount >= 15) {
            activity.showNoAnswer();
        }
    }
}
