package com.calsazo.education.activity;

import com.calsazo.education.callback.ResultCallback;

/**
 * Takes the unread message count of one type: 1 is ask messages (totalScore), 2 is answer
 * messages (earnedScore). The result is the count as an Integer.
 */
final class ScoreCallback implements ResultCallback {
    final AnswerEarnScoresActivity activity;
    final int type;

    ScoreCallback(AnswerEarnScoresActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onSuccess(Object result) {
        int count = 0;
        // A null or non-Integer result counts as 0 instead of keeping the old value.
        if (result instanceof Integer) {
            count = ((Integer) result).intValue();
        }
        // Any type but 1 goes to earnedScore.
        if (type == 1) {
            activity.totalScore = count;
        } else {
            activity.earnedScore = count;
        }
        activity.refreshUi();
    }

    /**
     * Failures leave both counts and the screen unchanged.
     */
    @Override
    public final void onFailure(Object result) {
    }
}
