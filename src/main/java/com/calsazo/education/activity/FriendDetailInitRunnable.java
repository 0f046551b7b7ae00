package com.calsazo.education.activity;

/**
 * Runs after the first layout of the friend detail screen and queues the fragment swap.
 */
final class FriendDetailInitRunnable implements Runnable {
    final FriendDetailNewActivity activity;

    FriendDetailInitRunnable(FriendDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // ShowFriendDetailTask gets this runnable and reaches the activity through it.
        activity.runOnUiThread(new ShowFriendDetailTask(this));
    }
}
