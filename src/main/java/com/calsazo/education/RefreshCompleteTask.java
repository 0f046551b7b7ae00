package com.calsazo.education;

/**
 * Ends the pull of the teacher list when nothing could be loaded (no network).
 */
final class RefreshCompleteTask implements Runnable {
    final RequestTeacherChoiceActivity activity;

    RefreshCompleteTask(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Without this the pull indicator keeps spinning, since no request is made that could end
        // it.
        activity.teacherListView.onRefreshComplete();
    }
}
