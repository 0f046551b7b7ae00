package com.calsazo.education.model;

import java.util.ArrayList;

/** 会员开通记录 */
public class XxbMemberHistoryModel extends BaseModel {
	public Result result;

	public static class Result {
		public int pageno;
		/**
		 * One page of records; pageno says which page was returned.
		 */
		public ArrayList<ChargeHistoryItem> data;
	}

	public static class ChargeHistoryItem {
		public long startDate;
		public long endDate;
		public String phoneNum;
	}
}
