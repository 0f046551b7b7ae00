package com.calsazo.education.player;

import java.util.TimerTask;

/** 每秒触发一次：播放中时通知 handler 刷新进度 */
final class PlayerTimerTask extends TimerTask {
	final AudioPlayerController controller;

	PlayerTimerTask(AudioPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// Skips updates while the user holds the seek bar, so the bar does not jump under the
		// finger.
		if (controller.isPlaying() && controller.seekBar != null && !controller.seekBar.isPressed()) {
			controller.handler.sendEmptyMessage(0);
		}
	}
}
