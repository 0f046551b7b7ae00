/*
 * Replaces the local video table with a freshly parsed list, then reports the VideoListModel.
 * received takes over GsonHandler's path. A null model or nonzero status reports msg, or null, and
 * leaves the table as it was.
 */
package com.calsazo.education.callback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.calsazo.education.data.AppProvider;
import com.calsazo.education.model.VideoListModel;

/**
 * 视频列表：换掉视频表里的内容（列表从本地读取），再回调 VideoListModel
 */
final class VideoListHandler extends GsonHandler<VideoListModel> {
	static final Uri VIDEO_URI = Uri.parse("content://" + AppProvider.AUTHORITY + "/video");

	VideoListHandler(KnowledgePointRequestTask owner) {
		super(owner, VideoListModel.class, null);
	}

	@Override
	void received(VideoListModel model) {
		if (model == null || model.status != 0) {
			if (owner.listener != null) {
				owner.listener.onFailure(model == null ? null : model.msg);
			}
			return;
		}
		ContentResolver resolver = owner.context.getContentResolver();
		// Each row is deleted before inserting, so the table holds only this response; a status-0
		// reply with a null result leaves it empty.
		resolver.delete(VIDEO_URI, null, null);
		if (model.result != null) {
			for (VideoListModel.Video video : model.result) {
				ContentValues values = new ContentValues();
				values.put("videoId", video.videoId);
				values.put("videoName", video.videoName);
				values.put("videoPhoto", video.videoPhoto);
				values.put("videoTime", video.videoTime);
				values.put("videoUrl", video.videoUrl);
				values.put("videoCommentNum", video.videoCommentNum);
				values.put("description", video.description);
				resolver.insert(VIDEO_URI, values);
			}
		}
		// The listener is called only after all inserts, so it sees the new table contents.
		if (owner.listener != null) {
			owner.listener.onSuccess(model);
		}
	}
}
