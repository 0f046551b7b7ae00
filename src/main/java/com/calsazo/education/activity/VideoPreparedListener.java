/*
 * Finishes setting up playback once the player reports it is prepared. It seeks the activity's
 * video to the start position in milliseconds given at construction. It then hides the loading
 * bar, sets the play/pause button from the activity's playing flag, and shows the start time.
 */
package com.calsazo.education.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.Logger;

import mobi.icef1timu511.souti.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;
    final int seekPosition;

    VideoPreparedListener(VideoViewActivity activity, int seekPosition) {
        this.activity = activity;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // The dimmed background and the current-time label only become visible now, once there is
        // video to show.
        activity.backgroundView.setBackgroundResource(R.color.black_20_transparent);
        activity.currentTimeView.setVisibility(View.VISIBLE);
        player.setOnBufferingUpdateListener(new VideoBufferingListener(this));
        // The seek waits until preparation because the position can only be applied to prepared
        // media. With a start position of 12500 ms, the log shows 12.
        activity.videoView.seekTo(seekPosition);

        Logger.debug("mVideoView", "seek to : " + seekPosition / 1000);

        activity.loadingBar.setVisibility(View.GONE);
        // startPlayback already called start(), so a video that should open paused is paused here.
        // Only the button icon differs in the playing case.
        if (activity.playing) {
            activity.playButton.setBackgroundResource(R.drawable.pause);
        } else {
            activity.playButton.setBackgroundResource(R.drawable.play);
            activity.videoView.pause();
        }
        // Integer division drops the fraction: 12500 ms is formatted as 12 seconds.
        String currentTimeStr = DateUtils.formatDuration(seekPosition / 1000);
        activity.currentTimeView.setText(currentTimeStr);
        // The seek bar's maximum is the duration in milliseconds. This is why the activity's seek
        // listener can pass progress straight to seekTo and divide it by 1000 for display.
        activity.seekBar.setMax(activity.videoView.getDuration());
        String durationStr = DateUtils.formatDuration(activity.videoView.getDuration() / 1000);
        Logger.debug("setMax", "seekTo : " + seekPosition + " duration : " + (activity.videoView.getDuration() / 1000.00)
                + " durationStr : " + durationStr);
    }
}
