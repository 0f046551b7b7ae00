package com.calsazo.education;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.util.ToastUtil;

/**
 * A playback error of the whiteboard preview hides the loading bar and tells the user; the error
 * counts as handled, so the completion listener is not called.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final SpotQuestionDetailActivity activity;

	VideoErrorListener(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		activity.loadingBar.setVisibility(View.GONE);
		ToastUtil.show(activity, "视频播放失败");
		// Returning false would also run the completion listener, which resets the play icon and
		// shows the controls.
		return true;
	}
}
