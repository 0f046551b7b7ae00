/*
 * Finishes setting up the detail screen's player once the media is prepared. It dims the
 * background, shows the time label, attaches a buffering listener and seeks the activity's video
 * view to the saved position. It then keeps playing or pauses according to the activity's playing
 * flag, and sets the seek bar and labels from the video's duration.
 */
package com.calsazo.education;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.Logger;

import mobi.icef1timu511.souti.R;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Position to resume from, in milliseconds, as passed to seekTo.
     */
    final int seekPosition;
    final SpotQuestionDetailActivity activity;

    AudioPreparedListener(SpotQuestionDetailActivity spotQuestionDetailActivity, int i) {
        this.activity = spotQuestionDetailActivity;
        this.seekPosition = i;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mp) {
        this.activity.backgroundView.setBackgroundResource(R.color.black_20_transparent);
        this.activity.currentTimeView.setVisibility(View.VISIBLE);
        mp.setOnBufferingUpdateListener(new AudioBufferingListener(this));
        this.activity.videoView.seekTo(this.seekPosition);
        Logger.debug("zt", "seek to : " + (this.seekPosition / 1000));
        this.activity.loadingBar.setVisibility(View.GONE);
        // When playing, only the icon changes. When not playing, the view is also paused right
        // after the seek, so preparing does not leave it running.
        if (this.activity.playing) {
            this.activity.playButton.setBackgroundResource(R.drawable.pause);
        } else {
            this.activity.playButton.setBackgroundResource(R.drawable.play);
            this.activity.videoView.pause();
        }
        // Integer division drops the fraction, e.g. 90500 ms is shown as 90 seconds.
        this.activity.currentTimeView.setText(DateUtils.formatDuration(this.seekPosition / 1000));
        // The maximum is the duration in milliseconds, so seek bar progress uses the same unit as
        // seekPosition.
        this.activity.videoSeekBar.setMax(this.activity.videoView.getDuration());
        String durationStr = DateUtils.formatDuration(this.activity.videoView.getDuration() / 1000);
        Logger.debug("zt", "seekTo : " + this.seekPosition + " duration : " + (this.activity.videoView.getDuration() / 1000.0d) + " durationStr : " + durationStr);
    }
}
