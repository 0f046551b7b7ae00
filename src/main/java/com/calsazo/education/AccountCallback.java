package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of the login check before asking for help on a question: a logged-in user goes on to
 * the help request screen (request code 2), anyone else is asked to log in.
 */
final class AccountCallback implements ResultCallback {
    final QuestionDetailActivity activity;

    AccountCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The help screen gets the question image path and id from the activity.
        Intent intent = new Intent(activity, SendHelpActivity.class);
        intent.putExtra("image_url", activity.getImagePath());
        intent.putExtra("image_id", activity.imageId);
        // SendHelpActivity answers 90 when the request was sent.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public final void onFailure(Object result) {
        // No help screen is opened on failure.
        ToastUtil.showLoginPrompt(activity, true, -1);
    }
}
