package com.calsazo.education;

/**
 * Ends the pull of the post list when no request could be sent (no connection).
 */
final class TopicRetryTask implements Runnable {
    final CircleFragment fragment;

    TopicRetryTask(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Without this, the refresh header would stay shown, since no response will arrive to end
        // it.
        fragment.listView.onRefreshComplete();
    }
}
