/*
 * Holds only table metadata: the table name, its content URI and two column keys, audio id and
 * token.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 已购买的语音 */
public class AudioBuy {

	public static class Columns {
		public static final String TABLE = "audio_buy";
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String AUDIO_ID = "audio_id";
		public static final String TOKEN = "token";
	}
}
