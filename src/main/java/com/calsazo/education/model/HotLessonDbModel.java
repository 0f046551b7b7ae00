/*
 * Carries one hot lesson as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, called by CREATOR, reads them back in that same order. reserveNum and
 * limit are strings, not numbers.
 */
package com.calsazo.education.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 热门课程 */
public class HotLessonDbModel implements Parcelable {
	public String lessonName;
	public String lessonPhoto;
	public String lessonDesc;
	public String suitablePeople;
	public long startTime;
	public long endTime;
	public String teacherName;
	public String teacherDesc;
	public String reserveNum;
	public String limit;
	public String reserveTelNum;

	public HotLessonDbModel() {
	}

	/**
	 * Order must match writeToParcel exactly: nine strings, with startTime and endTime read as
	 * longs right after suitablePeople.
	 */
	protected HotLessonDbModel(Parcel in) {
		lessonName = in.readString();
		lessonPhoto = in.readString();
		lessonDesc = in.readString();
		suitablePeople = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		teacherName = in.readString();
		teacherDesc = in.readString();
		reserveNum = in.readString();
		limit = in.readString();
		reserveTelNum = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lessonName);
		dest.writeString(lessonPhoto);
		dest.writeString(lessonDesc);
		dest.writeString(suitablePeople);
		// Both times go in as longs between suitablePeople and teacherName; moving them here alone
		// would misalign every later read.
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeString(teacherName);
		dest.writeString(teacherDesc);
		dest.writeString(reserveNum);
		dest.writeString(limit);
		dest.writeString(reserveTelNum);
	}

	public static final Parcelable.Creator<HotLessonDbModel> CREATOR = new Parcelable.Creator<HotLessonDbModel>() {
		@Override
		public HotLessonDbModel createFromParcel(Parcel in) {
			return new HotLessonDbModel(in);
		}

		@Override
		public HotLessonDbModel[] newArray(int size) {
			// Allocates only; every slot starts null.
			return new HotLessonDbModel[size];
		}
	};
}
