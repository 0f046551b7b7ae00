package com.calsazo.education.activity;

import android.view.View;

/**
 * Shows the unread message counts: their sum on the menu button, and each on its row of an open
 * menu (row 2 answer messages, row 3 ask messages).
 */
final class UiRefreshTask implements Runnable {
    final AnswerEarnScoresActivity activity;

    UiRefreshTask(AnswerEarnScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sum of both counts, e.g. 2 answer messages and 3 ask messages show 5 on the menu button.
        int count = activity.earnedScore + activity.totalScore;
        // The tip view and the menu may not exist yet, so each is updated only when present.
        if (activity.tipView != null) {
            if (count > 0) {
                activity.tipView.setVisibility(View.VISIBLE);
                activity.tipView.setText(String.valueOf(count));
            } else {
                activity.tipView.setVisibility(View.GONE);
            }
        }
        if (activity.popupMenu != null) {
            activity.popupMenu.setBadgeCount(2, activity.earnedScore);
            activity.popupMenu.setBadgeCount(3, activity.totalScore);
            // Only the menu needs an explicit refresh after its badge counts change.
            activity.popupMenu.refresh();
        }
    }
}
