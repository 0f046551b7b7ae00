/*
 * Holds only table metadata for address book contacts combined with user data: the table name, the
 * content URI and the column keys.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 通讯录联系人与用户 */
public class Friend {

	public static class Columns {
		public static final String TABLE = "friend";
		/**
		 * Same authority as the other tables in this package, ending in /friend.
		 */
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String CONTACT_ID = "contact_id";
		public static final String DISPLAY_NAME = "display_name";
		public static final String NUMBER = "number";
		public static final String PHOTO_THUMBNAIL_URI = "photo_thumbnail_uri";
		public static final String SORT_LETTERS = "sort_letters";
		public static final String STATUS = "status";
		public static final String INVITE_TYPE = "invite_type";
		public static final String INVITE_SMS_TIME_STAMP = "invite_sms_time_stamp";
		/**
		 * The columns ending in _new hold user profile fields. They are kept apart from the
		 * contact's own name, number and photo thumbnail.
		 */
		public static final String USER_ID_NEW = "user_id_new";
		public static final String LOGIN_NAME_NEW = "login_name_new";
		public static final String PROFILE_IMAGE_URL_NEW = "profile_image_url_new";
		public static final String GENDER_NEW = "gender_new";
		public static final String EDU_GRADE_NEW = "edu_grade_new";
		public static final String EDU_SCHOOL_NEW = "edu_school_new";
		public static final String IS_FRIEND_NEW = "is_friend_new";
		public static final String IS_QUESTED_NEW = "is_quested_new";
	}
}
