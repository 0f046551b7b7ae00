/*
 * Finishes a batch delete on the history screen. On success it deletes the problem rows flagged
 * is_selected = 1 when the application instance exists, calls LoginRedirector.redirect and leaves
 * batch-delete mode. It then sets the right button and editMode from the stored image count. On
 * failure it only shows the left button again.
 */
package com.calsazo.education;

import android.content.Context;
import android.view.View;

import com.calsazo.education.callback.LoginRedirector;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.model.Problem;

import mobi.icef1timu511.souti.R;

final class HistoryDeleteCallback implements ResultCallback {
    HistoryDeleteCallback(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Context application = EDUApplication.getInstance();
        if (application != null) {
            String[] strArr = new String[]{"1"};
            // When EDUApplication.getInstance() returns null the delete is skipped, but the screen
            // is still reset below.
            application.getContentResolver().delete(Problem.Columns.URI, "is_selected = ?", strArr);
        }
        LoginRedirector.redirect();
        activity.historyFragment.setCameraVisible(true);
        activity.batchDeleteLayout.setVisibility(View.GONE);
        activity.mLeftBtn.setVisibility(View.VISIBLE);
        // The count is read after the delete, so removing every remaining image gives 0 and hides
        // the right button.
        int b = ImageDataStore.getImageCount(EDUApplication.getInstance());
        if (activity.historyFragment != null) {
            activity.historyFragment.setLoading(Boolean.valueOf(false));
        }
        if (b <= 0) {
            activity.mRightBtn.setVisibility(View.GONE);
            activity.mRightBtn.setBackgroundResource(R.drawable.selector_msg);
            // editMode -1 goes with the hidden button and 0 with the visible one, the same pairing
            // HistoryCallback.onSuccess uses.
            activity.editMode = -1;
            return;
        }
        activity.mRightBtn.setVisibility(View.VISIBLE);
        activity.mRightBtn.setBackgroundResource(R.drawable.selector_msg);
        activity.editMode = 0;
    }

    @Override
    public final void onFailure(Object obj) {
        activity.mLeftBtn.setVisibility(View.VISIBLE);
    }

    final HistoryActivity activity;
}
