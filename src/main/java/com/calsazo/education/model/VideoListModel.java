package com.calsazo.education.model;

import java.util.ArrayList;

/** 视频列表（存入 video 表） */
public class VideoListModel extends BaseModel {
	public ArrayList<Video> result;

	/**
	 * One video entry. videoTime is whole seconds, so 90 means 1:30.
	 */
	public static class Video {
		public String videoId;
		public String videoName;
		public String videoPhoto;
		/** 时长, 秒 */
		public int videoTime;
		public String videoUrl;
		public int videoCommentNum;
		public String description;
	}
}
