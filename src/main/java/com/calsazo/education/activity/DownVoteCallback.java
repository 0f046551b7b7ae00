/*
 * Runs when a vote-removal request on a teacher dynamic succeeds. It updates the shared model and
 * the two views passed in: it marks the item votable again, lowers the stored count by one, and
 * shows the gray heart. Failure leaves everything unchanged.
 */
package com.calsazo.education.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.DynamicTeacherDetailMo;

import mobi.icef1timu511.souti.R;

final class DownVoteCallback implements ResultCallback {
    final DynamicTeacherDetailActivity activity;
    final DynamicTeacherDetailMo mo;
    final TextView countView;
    final ImageView heartView;

    DownVoteCallback(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo, TextView countView, ImageView heartView) {
        this.activity = activity;
        this.mo = mo;
        this.countView = countView;
        this.heartView = heartView;
    }

    @Override
    public final void onSuccess(Object result) {
        mo.canUpVote = true;
        // A null count is read as 0. Otherwise, a stored count of 5 becomes 4, which is written
        // back to the model and to the count label.
        int count = 0;
        if (mo.countUpVote != null) {
            count = mo.countUpVote.intValue();
        }

        count--;
        mo.countUpVote = Integer.valueOf(count);
        countView.setText(String.valueOf(count));
        heartView.setImageResource(R.drawable.heart_gray);
    }

    @Override
    public final void onFailure(Object result) {
    }
}
