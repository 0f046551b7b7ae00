package com.calsazo.education.activity;

import android.view.View;

import com.calsazo.education.model.DynamicTeacherDetailMo;

/**
 * Votes for the dynamic when the user has not voted yet, otherwise takes the vote back.
 */
final class UpVoteClickListener implements View.OnClickListener {
    final DynamicTeacherDetailActivity activity;
    final DynamicTeacherDetailMo mo;

    UpVoteClickListener(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo) {
        this.activity = activity;
        this.mo = mo;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read at click time, so the same listener both votes and takes the vote back.
        if (mo.canUpVote) {
            // The vote views are passed so that whichever call runs can update the button and
            // icon.
            activity.upVote(mo, activity.upVoteView, activity.upVoteIconView);
        } else {
            activity.cancelUpVote(mo, activity.upVoteView, activity.upVoteIconView);
        }
    }
}
