/*
 * Carries one search record's image id, image URL and time stamp, and also names the problem
 * table's columns. Parcelable lets a record pass between Android components. writeToParcel writes
 * the three fields, and the Parcel constructor reads them back in the same order: string, string,
 * long. Columns lists sixteen keys, far more than the three parcelled fields.
 */
package com.calsazo.education.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** 拍照搜题记录 */
public class Problem implements Parcelable {
	public String imgUuid;
	public String img_url;
	public long timeStamp;

	public Problem() {
	}

	/**
	 * The read order must match writeToParcel exactly; swapping the two readString calls would
	 * silently swap imgUuid and img_url.
	 */
	protected Problem(Parcel in) {
		imgUuid = in.readString();
		img_url = in.readString();
		timeStamp = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgUuid);
		dest.writeString(img_url);
		dest.writeLong(timeStamp);
	}

	/**
	 * Required by Parcelable, which uses it to rebuild single records and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Problem> CREATOR = new Parcelable.Creator<Problem>() {
		@Override
		public Problem createFromParcel(Parcel in) {
			return new Problem(in);
		}

		@Override
		public Problem[] newArray(int size) {
			return new Problem[size];
		}
	};

	/** 搜题记录表 */
	public static class Columns {
		public static final String TABLE = "problem";
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String ID = "id";
		public static final String IMAGE_UUID = "image_uuid";
		public static final String IS_SELECTED = "is_selected";
		public static final String REASON = "reason";
		public static final String HAS_AUDIO = "hasAudio";
		public static final String HAS_NEW_AUDIO = "hasNewAudio";
		public static final String AUDIO_TYPE = "audioType";
		public static final String NEW_AUDIO_QUESTION_ID = "newAudioQuestionId";
		public static final String IMAGE_URL = "image_url";
		public static final String CONTENT = "content";
		public static final String KIND = "kind";
		public static final String IS_NEW = "isNew";
		public static final String IS_PAY = "isPay";
		public static final String STATUS = "status";
		public static final String STATUS_CODE = "statusCode";
		public static final String TIME_STAMP = "timeStamp";
	}
}
