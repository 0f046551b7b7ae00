package com.calsazo.education;

import android.media.MediaPlayer;
import android.view.View;

import mobi.icef1timu511.souti.R;

/**
 * At the end of the whiteboard preview the play icon comes back and the controls stay shown.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final SpotQuestionDetailActivity activity;

	VideoCompletionListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		// The flag goes back to not playing, matching the play icon set next.
		activity.playing = false;
		activity.playButton.setBackgroundResource(R.drawable.play);
		// Removing message 1 keeps the controls below shown after playback ends.
		activity.handler.removeMessages(1);
		activity.videoController.setVisibility(View.VISIBLE);
		activity.topLayout.setVisibility(View.VISIBLE);
	}
}
