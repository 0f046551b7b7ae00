/*
 * Reply model giving one category's start and end times as longs, along with its price.
 */
package com.calsazo.education.model;

/** 某充值类别的起止日期和价格 */
public class ChargeCategoryDetailResult extends BaseModel {
	public ChargeCategoryDetailModel result;

	public static class ChargeCategoryDetailModel {
		public long startTime;
		public long endTime;
		/** 单位分 */
		public int price;
	}
}
