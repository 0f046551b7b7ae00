package com.calsazo.education;

import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;

/**
 * Number of new circle messages: it is kept and shown on the message tile's badge (none hides
 * the badge).
 */
final class SubjectCallback implements ResultCallback {
    final EnterActivity activity;

    SubjectCallback(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a Number counts as 0, which hides the badge.
        int count = result instanceof Number ? ((Number) result).intValue() : 0;
        activity.countdown = count;
        // The count is stored as well as shown, for example 3 shows "3" and is saved as 3.
        PreferenceStore.setGgCount(activity, count);
        if (count > 0) {
            activity.countText.setText(String.valueOf(count));
            activity.countText.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden so that no old count reappears.
            activity.countText.setText("");
            activity.countText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Object result) {
    }
}
