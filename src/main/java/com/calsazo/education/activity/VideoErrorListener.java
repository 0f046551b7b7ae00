package com.calsazo.education.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.util.ToastUtil;

/**
 * A playback error hides the loading bar and tells the user; the error counts as handled, so
 * the completion listener is not called.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewActivity activity;

    VideoErrorListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // The loading bar may not exist yet.
        if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.GONE);
        }
        ToastUtil.show(activity, "视频播放失败");
        // Returning true consumes the error.
        return true;
    }
}
