package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the detail of an exercise question (from 3): it becomes the one answer page of the
 * screen.
 */
final class ExerciseDetailCallback implements ResultCallback {
    final QuestionDetailActivity activity;

    ExerciseDetailCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            // the response body, as a JSON object or its text
            activity.detailJson = new JSONObject(String.valueOf(result));
        } catch (JSONException e) {
            // A body that is not a JSON object shows the no-answer view, the same as a failed
            // request. A null result becomes the text "null", which fails to parse.
            activity.showNoAnswer();
            return;
        }
        // The answer page is added only after detailJson has been set.
        activity.addInteractAnswer();
        activity.showResult();
    }

    @Override
    public final void onFailure(Object result) {
        activity.showNoAnswer();
    }
}
