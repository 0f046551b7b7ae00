package com.calsazo.education.activity;

import android.view.View;

/**
 * Runs after the first layout of the learning circle and adds its three pages in tab order:
 * recommend, my teachers' dynamics (type 1), friends' dynamics (type 2). Each page is posted
 * separately so the first one shows before the others are built.
 */
final class LearnCircleInitRunnable implements Runnable {
    final LearnCircleActivity activity;

    LearnCircleInitRunnable(LearnCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View decorView = activity.getWindow().getDecorView();
        // Posts run in the order made, so the tabs are added in this order. Reordering these lines
        // changes tab positions.
        decorView.post(new ShowRecommendTask(this));
        decorView.post(new ShowDynamicListTask(this));
        decorView.post(new ShowDynamicFragmentTask(this));
    }
}
