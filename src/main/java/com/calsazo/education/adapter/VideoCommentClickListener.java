/*
 * Opens VideoCommentActivity for the video id captured when the row was bound.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.activity.VideoCommentActivity;

/** 点视频的评论: 打开这个视频的评论 */
final class VideoCommentClickListener implements View.OnClickListener {
    final VideoCursorAdapter adapter;
    final String videoId;

    VideoCommentClickListener(VideoCursorAdapter adapter, String videoId) {
        this.adapter = adapter;
        this.videoId = videoId;
    }

    @Override
    public final void onClick(View view) {
        // The -1 and false arguments are the same for every row; only the video id varies.
        VideoCommentActivity.launch(view.getContext(), videoId, -1, false);
    }
}
