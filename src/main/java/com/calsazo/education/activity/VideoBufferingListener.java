package com.calsazo.education.activity;

import android.media.MediaPlayer;

/**
 * Shows how much of the video has been buffered as the seek bar's secondary progress.
 */
final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPreparedListener owner;

    VideoBufferingListener(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        // The seek bar max is the duration in milliseconds, so the percentage is scaled to it.
        owner.activity.seekBar.setSecondaryProgress((int) ((long) owner.activity.seekBar.getMax() * percent / 100));
    }
}
