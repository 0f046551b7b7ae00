package com.calsazo.education.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Locale;

/** 在主线程按当前播放位置更新进度条和时间文字 */
final class PlayerHandler extends Handler {
	final AudioPlayerController controller;

	PlayerHandler(AudioPlayerController controller) {
		// Bound to the main looper, so messages sent from the timer thread update the views on the
		// UI thread.
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		MediaPlayer player = controller.player;
		if (player == null) {
			return;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		// The duration check avoids dividing by zero before the player is prepared.
		if (duration > 0 && controller.seekBar != null) {
			// Long math avoids overflow: a max of 1000 times a position of 3,000,000 ms exceeds
			// the int range.
			controller.seekBar.setProgress((int) ((long) controller.seekBar.getMax() * position / duration));
		}
		if (controller.timeText != null) {
			int seconds = position / 1000;
			controller.timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
		}
	}
}
