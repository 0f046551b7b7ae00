package com.calsazo.education;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of the exercise book screen: 1 hides the video controls, 2 moves the seek bar to the
 * playing position (kept in seconds for the full-screen player) and repeats every second until
 * the screen pauses.
 */
final class PlaybackHandler extends Handler {
    final ExerciseBookDetailActivity activity;

    PlaybackHandler(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Case 1 hides the controls and the top bar together.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.videoControllerLayout.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.GONE);
                break;
            case 2:
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    // The seek bar runs in milliseconds and currentTime in whole seconds. For
                    // example, 65432 ms puts the bar at 65432 and currentTime at 65.
                    int position = activity.videoView.getCurrentPosition();
                    activity.seekBar.setProgress(position);
                    activity.currentTime = position / 1000;
                }
                // The message is sent again even when nothing is playing, so the loop keeps
                // running until its messages are removed.
                sendEmptyMessageDelayed(2, 1000L);
                break;
            default:
                break;
        }
    }
}
