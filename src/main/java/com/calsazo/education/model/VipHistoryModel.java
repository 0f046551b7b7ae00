package com.calsazo.education.model;

/** VIP 购买记录 */
public class VipHistoryModel extends BaseModel {
	public Result result;

	public static class Result {
		/**
		 * Only the record count is kept; the individual purchase records are not read.
		 */
		public int totalcount;
	}
}
