package com.calsazo.education;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of the exercise item screen: 1 hides the video controls, 2 moves the seek bar to the
 * playing position and repeats every second until the screen pauses.
 */
final class SpotQuestionHandler extends Handler {
	final SpotQuestionDetailActivity activity;

	SpotQuestionHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Message 1 comes 3 seconds after the last drag of the seek bar.
				activity.videoController.setVisibility(View.GONE);
				activity.topLayout.setVisibility(View.GONE);
				break;
			case 2:
				activity.pendingRunnable.run();
				// This reschedules itself every second, and it stops only when message 2 is
				// removed from the queue.
				sendEmptyMessageDelayed(2, 1000L);
				break;
			default:
				break;
		}
	}
}
