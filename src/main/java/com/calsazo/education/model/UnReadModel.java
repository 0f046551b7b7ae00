/*
 * Names the unread table, its content URI and two column keys: an image id and a cache index.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 未读的新语音 */
public class UnReadModel {

	public static class Columns {
		public static final String TABLE = "unread";
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String IMAGE_ID = "image_id";
		public static final String CACHE_INDEX = "cache_index";
	}
}
