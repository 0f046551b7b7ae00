package com.calsazo.education.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of the video screen: 1 hides the controls, 2 moves the seek bar to the playing
 * position and repeats every second until the screen pauses, 3 closes the screen.
 */
final class VideoHandler extends Handler {
    final VideoViewActivity activity;

    VideoHandler(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.controllerLayout.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.GONE);
                break;
            case 2:
                // Progress moves only while the video plays; it is in milliseconds, the same unit
                // as the seek bar max.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
                }
                // The message re-sends itself even while paused, so only removeMessages(2) stops
                // it, and each extra message 2 starts another chain.
                sendEmptyMessageDelayed(2, 1000);
                break;
            case 3:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
