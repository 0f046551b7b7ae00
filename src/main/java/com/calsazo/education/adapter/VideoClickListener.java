/*
 * On a cover click, hides the row's new badge and starts playback through DownloadHelper.openBoard
 * with the URL and id captured at binding.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.util.DownloadHelper;

/** 点视频封面: 全屏播放这个视频, 去掉"新"标记 */
final class VideoClickListener implements View.OnClickListener {
    final VideoCursorAdapter adapter;
    final String videoId;
    final String videoUrl;
    final String videoName;
    final VideoViewHolder holder;

    VideoClickListener(VideoCursorAdapter adapter, String videoId, String videoUrl, String videoName,
            VideoViewHolder holder) {
        this.adapter = adapter;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        holder.newBadge.setVisibility(View.INVISIBLE);
        // Casting the view's context to Activity requires the list to be inflated with an Activity
        // context; the trailing false, 0, 0 are passed unchanged.
        DownloadHelper.openBoard((Activity) view.getContext(), videoUrl, videoId, false, 0, 0);
    }
}
