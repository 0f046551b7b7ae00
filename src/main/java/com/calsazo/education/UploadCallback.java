/*
 * Handles the HTTP reply to a question-photo upload. A success body is parsed for an image id, and
 * then either the request buttons appear with progress at 50 and the activity continues with that
 * id, or the network error view is shown. Failures log the local uuid and status code.
 */
package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response to uploading a just photographed question. The server answers
 * {status, result:{image_id}}; the image id is then polled for answers.
 */
final class UploadCallback extends AsyncHttpResponseHandler {
    final QuestionDetailActivity activity;
    final String localUuid;

    UploadCallback(QuestionDetailActivity activity, String localUuid) {
        this.activity = activity;
        this.localUuid = localUuid;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, which JSONObject rejects with a JSONException, so
        // it ends up as a missing id.
        String content = responseBody == null ? "" : new String(responseBody);
        String imageId = null;
        try {
            JSONObject json = new JSONObject(content);
            // Only status 0 with a result object counts; a reply like {"status":1} leaves imageId
            // null and goes to the error view.
            if (json.optInt("status", -1) == 0 && json.optJSONObject("result") != null) {
                imageId = json.getJSONObject("result").optString("image_id", null);
            }
        } catch (JSONException e) {
            Logger.error("search_question", "upload " + localUuid + " bad response " + content);
        }
        // Parsing and logging run first, but a finishing screen gets no view updates.
        if (activity.isFinishing()) {
            return;
        }
        // An empty id string is treated the same as an absent one.
        if (imageId == null || imageId.length() == 0) {
            activity.showNetworkError();
            return;
        }
        // Progress 50 marks the upload step as done; a retry from the upload hint restarts it at
        // 10.
        activity.progressBar.setProgress(50);
        activity.showRequestButtons();
        activity.onUploadSuccess(imageId);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.error("search_question", "upload " + localUuid + " failed " + statusCode);
        if (!activity.isFinishing()) {
            // for a just photographed question this offers to upload again
            activity.showNetworkError();
        }
    }
}
