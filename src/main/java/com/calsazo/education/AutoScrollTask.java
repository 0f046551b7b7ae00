package com.calsazo.education;

/**
 * Background loop of the banner: steps the page index every 3 seconds while the screen runs and
 * asks the handler to show it.
 */
final class AutoScrollTask implements Runnable {
    final EnterActivity activity;

    AutoScrollTask(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The loop ends within one step after running turns false.
        while (activity.running) {
            // advances the index, then waits 3 seconds
            EnterActivity.advanceAutoIndex(activity);
            // running is checked again after the wait so that no page turn is posted once the
            // screen has stopped.
            if (activity.running) {
                activity.handler.sendEmptyMessage(0);
            }
        }
    }
}
