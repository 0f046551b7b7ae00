package com.calsazo.education;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsazo.education.util.DateUtils;

import mobi.icef1timu511.souti.R;

/**
 * Seek bar of the whiteboard video. Its progress is in milliseconds (the maximum is the video's
 * duration); letting go seeks there. A drag keeps the controls shown for 3 more seconds.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExerciseBookDetailActivity activity;

    SeekBarListener(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    /** 进度变化（VideoSeekBarListener 共用）：到头时换回播放图标，显示当前时间，拖动时控件再显示 3 秒 */
    static void showProgress(SeekBar seekBar, int progress, boolean fromUser, View playView, TextView timeView, Handler handler) {
        // the end of the bar brings the play icon back
        if (progress >= seekBar.getMax()) {
            // A progress at or past the maximum, which is the video's duration, means playback has
            // reached the end.
            playView.setBackgroundResource(R.drawable.play);
        }
        // Progress is in milliseconds and the division truncates, so 65999 ms is shown as 65
        // seconds.
        timeView.setText(DateUtils.formatDuration(progress / 1000));
        if (fromUser) {
            // The pending hide is dropped first, so each drag restarts the 3-second delay instead
            // of an earlier hide firing.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showProgress(seekBar, progress, fromUser, activity.playView, activity.currentTimeText, activity.handler);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.videoView != null) {
            // Seeking happens only on release, not on every step of a drag. Nothing happens before
            // the video view exists.
            activity.videoView.seekTo(seekBar.getProgress());
        }
    }
}
