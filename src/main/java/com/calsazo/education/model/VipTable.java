package com.calsazo.education.model;

import android.net.Uri;

/** VIP 购买记录 */
public class VipTable {

	public static class Columns {
		public static final String TABLE = "vip";
		/**
		 * Content URI of the vip table; its authority must match the provider that serves this
		 * table.
		 */
		public static final Uri VIPURL = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		/**
		 * Column names of the vip table; they must match the provider's schema.
		 */
		public static final String DESCRIPTION = "description";
		public static final String DURATION_DESC = "durationDesc";
		public static final String FEE_PER_HOUR_DESC = "feePerHourDesc";
		public static final String GOLD_TYPE = "goldType";
		public static final String PAY = "pay";
		public static final String PAY_TYPE = "payType";
		public static final String SALES_MOBILE = "salesMobile";
		public static final String SALES_NAME = "salesName";
		public static final String TEACHER_MOBILE = "teacherMobile";
		public static final String TEACHER_NAME = "teacherName";
		public static final String TIME = "time";
	}
}
