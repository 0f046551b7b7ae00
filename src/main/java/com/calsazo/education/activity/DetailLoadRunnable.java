package com.calsazo.education.activity;

/**
 * Runs after the first layout of the teacher detail screen and queues the fragment swap.
 */
final class DetailLoadRunnable implements Runnable {
    final TeacherDetailNewActivity activity;

    DetailLoadRunnable(TeacherDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // ShowTeacherDetailTask gets this runnable and reaches the activity through it.
        activity.runOnUiThread(new ShowTeacherDetailTask(this));
    }
}
