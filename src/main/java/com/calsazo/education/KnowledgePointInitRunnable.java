package com.calsazo.education;

/**
 * Posted once the knowledge point screen has been laid out: builds its tab pager on the UI
 * thread.
 */
final class KnowledgePointInitRunnable implements Runnable {
    final KnowledgePointActivity activity;

    KnowledgePointInitRunnable(KnowledgePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The pager touches views, so it goes to the UI thread whatever thread this runs on.
        activity.runOnUiThread(new TabPageLoadRunnable(this));
    }
}
