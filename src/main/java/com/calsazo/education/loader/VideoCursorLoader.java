/*
 * Loads the video table from the app's content provider, with rows in _id order, for the video
 * list.
 */
package com.calsazo.education.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.data.AppProvider;

/**
 * 视频列表（video 表），按写入顺序
 */
public final class VideoCursorLoader extends CursorLoader {

	static final Uri URI = Uri.parse("content://" + AppProvider.AUTHORITY + "/video");

	/** 列表项用到的列，依次对应封面、名字、时长、评论数、简介、评论入口 */
	public static final String[] COLUMNS = { "videoPhoto", "videoName", "videoTime", "videoCommentNum", "description",
			"videoId" };

	/** 列表类型（1 为按章节筛选），表里只放当前类型的视频 */
	final int bgType;

	public VideoCursorLoader(Context context, int bgType) {
		// Null projection, selection and arguments return every column of every row; the _id order
		// is the only constraint.
		super(context, URI, null, null, null, "_id ASC");
		this.bgType = bgType;
	}
}
