package com.calsazo.education;

import android.widget.SeekBar;

import com.calsazo.education.util.DateUtils;

import mobi.icef1timu511.souti.R;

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
		// the end of the bar brings the play icon back
		if (progress >= seekBar.getMax()) {
			activity.playButton.setBackgroundResource(R.drawable.play);
		}
		activity.currentTimeView.setText(DateUtils.formatDuration(progress / 1000));
		if (fromUser) {
			activity.handler.removeMessages(1);
			activity.handler.sendEmptyMessageDelayed(1, 3000L);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.videoView != null) {
			activity.videoView.seekTo(seekBar.getProgress());
		}
	}
}
