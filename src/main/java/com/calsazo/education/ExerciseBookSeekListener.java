/*
 * Runs once the video player is prepared. It restores the saved position and the play or pause
 * state on the exercise book detail screen, then sizes the seek bar to the video. The buffering
 * listener receives this object, so it reaches the same activity and seekPosition.
 */
package com.calsazo.education;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.Logger;

import mobi.icef1timu511.souti.R;

final class ExerciseBookSeekListener implements MediaPlayer.OnPreparedListener {
    ExerciseBookSeekListener(ExerciseBookDetailActivity exerciseBookDetailActivity, int i) {
        this.activity = exerciseBookDetailActivity;
        this.seekPosition = i;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.bgView.setBackgroundResource(R.color.black_20_transparent);
        activity.currentTimeText.setVisibility(View.VISIBLE);
        mediaPlayer.setOnBufferingUpdateListener(new ExerciseBookBufferingListener(this));
        // seekPosition is in milliseconds, as the /1000 conversions show: 95000 seeks to 95 s, and
        // the time text shows 95 seconds formatted.
        activity.videoView.seekTo(seekPosition);
        Logger.log("zt", "seek to : " + seekPosition / 1000);
        activity.loadingBar.setVisibility(View.GONE);
        // When playing is false the video is paused right after the seek, so it holds at the
        // restored position.
        if (activity.playing) {
            activity.playView.setBackgroundResource(R.drawable.pause);
        } else {
            activity.playView.setBackgroundResource(R.drawable.play);
            activity.videoView.pause();
        }
        String str = DateUtils.formatDuration(seekPosition / 1000);
        activity.currentTimeText.setText(str);
        // The seek bar max is the full duration in milliseconds, so progress values use the same
        // unit as seekPosition.
        activity.seekBar.setMax(activity.videoView.getDuration());
        str = DateUtils.formatDuration(activity.videoView.getDuration() / 1000);
        Logger.log("zt", "seekTo : " + seekPosition + " duration : " + activity.videoView.getDuration() / 1000.0 + " durationStr : " + str);
    }

    final int seekPosition;
    final ExerciseBookDetailActivity activity;
}
