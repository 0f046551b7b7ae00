package com.calsazo.education.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.DynamicTeacherDetailMo;

import mobi.icef1timu511.souti.R;

/**
 * Runs when an upvote request on a teacher dynamic succeeds. It updates the shared model and the
 * count and heart views: it marks the item as no longer votable, raises the stored count by one,
 * and shows the red heart. Failure changes nothing.
 */
final class UpVoteCallback implements ResultCallback {
    final DynamicTeacherDetailActivity activity;
    final DynamicTeacherDetailMo mo;
    final TextView countView;
    final ImageView heartView;

    UpVoteCallback(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo, TextView countView, ImageView heartView) {
        this.activity = activity;
        this.mo = mo;
        this.countView = countView;
        this.heartView = heartView;
    }

    @Override
    public final void onSuccess(Object result) {
        mo.canUpVote = false;
        // A null count is read as 0 and becomes 1. A stored count of 7 becomes 8, which is written
        // back to both the model and the label.
        int count = 0;
        if (mo.countUpVote != null) {
            count = mo.countUpVote.intValue();
        }

        count++;
        mo.countUpVote = Integer.valueOf(count);
        countView.setText(String.valueOf(count));
        heartView.setImageResource(R.drawable.heart_red);
    }

    @Override
    public final void onFailure(Object result) {
    }
}
