/*
 * Names the image_cache table, its content URI and its column keys as constants. The URI appends
 * TABLE to the provider base string, so renaming TABLE changes both.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 图片答案缓存 */
public class ImageCache {

	public static class Columns {
		public static final String TABLE = "image_cache";
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String IMAGE_UUID = "image_uuid";
		/** 编码后的答案 json */
		public static final String CACHE = "cache";
		public static final String TIME_STAMP = "time_stamp";
		public static final String IS_ASK = "is_ask";
		public static final String IS_REQUEST_AUDIO = "is_request_audio";
	}
}
