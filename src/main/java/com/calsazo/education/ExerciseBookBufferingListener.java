package com.calsazo.education;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Shows how much of the whiteboard video is buffered as the seek bar's secondary progress.
 */
final class ExerciseBookBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final ExerciseBookSeekListener owner;

    ExerciseBookBufferingListener(ExerciseBookSeekListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The seek bar's max is the duration in milliseconds, percent is of the whole video.
        SeekBar seekBar = owner.activity.seekBar;
        // The division comes first. With a max of 123456 ms and 50 percent, 123456 / 100 = 1234,
        // and 1234 * 50 = 61700, a little under the exact 61728.
        seekBar.setSecondaryProgress(seekBar.getMax() / 100 * percent);
    }
}
