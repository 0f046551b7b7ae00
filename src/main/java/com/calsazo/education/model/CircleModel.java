/*
 * Carries one circle post or reply as a Parcelable and names the columns of the local circle
 * table. The Parcel constructor must read the fields in exactly the order that writeToParcel
 * writes them, because Parcel data holds no field names. A new field has to be added at the same
 * position in both methods. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.calsazo.education.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** 圈子帖子或回复 */
public class CircleModel implements Parcelable {
	public String postId;
	public String replyId;
	public String userId;
	public String userName;
	public String userAvatar;
	public int userGender;
	public String userGrade;
	public String userSchool;
	public String postTitle;
	public String title;
	public String postContent;
	public String postPic;
	public String imageUrls;
	public long postCreateTime;
	public int postCommentCount;
	public int postPraiseCount;
	public int postUpCount;
	public int isSupport;
	public String is_friend;
	public int topType;
	public int status;
	/** 我的回复内容（只存本地表，不随 Parcel 传） */
	public String myReplyContent;

	/**
	 * Empty constructor; fields start at null or 0 and are set directly.
	 */
	public CircleModel() {
	}

	/**
	 * Reads the 21 parceled fields in writeToParcel's order: strings with readString, userGender
	 * and the counts with readInt, and postCreateTime with readLong. myReplyContent is not read,
	 * so it stays null in the copy.
	 */
	protected CircleModel(Parcel in) {
		postId = in.readString();
		replyId = in.readString();
		userId = in.readString();
		userName = in.readString();
		userAvatar = in.readString();
		userGender = in.readInt();
		userGrade = in.readString();
		userSchool = in.readString();
		postTitle = in.readString();
		title = in.readString();
		postContent = in.readString();
		postPic = in.readString();
		imageUrls = in.readString();
		// A long must be read with readLong; reading it as an int would shift every later field.
		postCreateTime = in.readLong();
		postCommentCount = in.readInt();
		postPraiseCount = in.readInt();
		postUpCount = in.readInt();
		isSupport = in.readInt();
		is_friend = in.readString();
		topType = in.readInt();
		status = in.readInt();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special contents are reported.
		return 0;
	}

	/**
	 * The write order here sets the layout that the Parcel constructor mirrors field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(postId);
		dest.writeString(replyId);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(userAvatar);
		dest.writeInt(userGender);
		dest.writeString(userGrade);
		dest.writeString(userSchool);
		dest.writeString(postTitle);
		dest.writeString(title);
		dest.writeString(postContent);
		dest.writeString(postPic);
		dest.writeString(imageUrls);
		dest.writeLong(postCreateTime);
		dest.writeInt(postCommentCount);
		dest.writeInt(postPraiseCount);
		dest.writeInt(postUpCount);
		dest.writeInt(isSupport);
		dest.writeString(is_friend);
		dest.writeInt(topType);
		dest.writeInt(status);
	}

	/**
	 * Factory for unparceling single objects and typed arrays. newArray only allocates, so every
	 * slot is left null.
	 */
	public static final Parcelable.Creator<CircleModel> CREATOR = new Parcelable.Creator<CircleModel>() {
		@Override
		public CircleModel createFromParcel(Parcel in) {
			return new CircleModel(in);
		}

		@Override
		public CircleModel[] newArray(int size) {
			return new CircleModel[size];
		}
	};

	/** 圈子表 */
	public static class Columns {
		/**
		 * Table name, appended to the authority to form URI.
		 */
		public static final String TABLE = "circle";
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String POST_ID = "postId";
		public static final String REPLY_ID = "replyId";
		public static final String USER_ID = "userId";
		public static final String USER_NAME = "userName";
		public static final String USER_AVATAR = "userAvatar";
		public static final String USER_GENDER = "userGender";
		public static final String USER_GRADE = "userGrade";
		public static final String USER_SCHOOL = "userSchool";
		public static final String POST_TITLE = "postTitle";
		public static final String TITLE = "title";
		public static final String POST_CONTENT = "postContent";
		public static final String POST_PIC = "postPic";
		public static final String IMAGE_URLS = "imageUrls";
		public static final String POST_CREATE_TIME = "postCreateTime";
		public static final String POST_COMMENT_COUNT = "postCommentCount";
		public static final String POST_PRAISE_COUNT = "postPraiseCount";
		public static final String POST_UP_COUNT = "postUpCount";
		public static final String IS_SUPPORT = "isSupport";
		public static final String IS_FRIEND = "is_friend";
		public static final String TOP_TYPE = "topType";
		/**
		 * CIRCLE_TAG_ID, IS_TEMP and LASTMODIFY have no matching field in this class, so values in
		 * those columns are not carried by CircleModel objects.
		 */
		public static final String CIRCLE_TAG_ID = "circle_tag_id";
		public static final String IS_TEMP = "isTemp";
		public static final String LASTMODIFY = "lastmodify";
		public static final String MY_REPLY_CONTENT = "myReplyContent";
	}
}
