package com.calsazo.education;

import android.widget.SeekBar;

/**
 * Seek bar of the whiteboard preview. Its progress is in milliseconds (the maximum is the video's
 * duration); letting go seeks there. A drag keeps the controls shown for 3 more seconds.
 */
final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SpotQuestionDetailActivity activity;

	VideoSeekBarListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The fromUser flag lets the helper tell a drag apart from progress set during playback.
		SeekBarListener.showProgress(seekBar, progress, fromUser, activity.playButton, activity.currentTimeView, activity.handler);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// With no video view there is no seek, and the bar just keeps its position.
		if (activity.videoView != null) {
			// Progress is already in milliseconds and is passed on unchanged; e.g. 12500 seeks to
			// 12.5 s.
			activity.videoView.seekTo(seekBar.getProgress());
		}
	}
}
