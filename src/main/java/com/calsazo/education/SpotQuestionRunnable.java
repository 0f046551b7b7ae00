package com.calsazo.education;

/**
 * Takes the playing position of the whiteboard preview: the seek bar follows it, and it is kept
 * (in seconds) for the full-screen player.
 */
final class SpotQuestionRunnable implements Runnable {
	final SpotQuestionDetailActivity activity;

	SpotQuestionRunnable(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The position is read only while playing, so a paused video keeps its last values.
		if (activity.videoView != null && activity.videoView.isPlaying()) {
			int position = activity.videoView.getCurrentPosition();
			activity.videoSeekBar.setProgress(position);
			// The position is kept in whole seconds and truncated, so 12750 ms becomes 12.
			activity.boardCurrentTime = position / 1000;
		}
	}
}
