package com.calsazo.education;

import com.calsazo.education.model.Problem;
import com.calsazo.education.widget.DialogCallback;

/**
 * Confirms deleting the shown question: its stored problem row is removed and the screen closes.
 */
final class DeleteConfirmListener implements DialogCallback {
    final QuestionDetailActivity activity;

    DeleteConfirmListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Rows are matched by image_uuid against imageId. If none match, nothing is deleted and
        // the screen still closes.
        activity.getContentResolver().delete(Problem.Columns.URI, "image_uuid = ?",
                new String[]{activity.imageId});
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
