package com.calsazo.education.model;

/** 加我为好友的人数 */
public class WhoAddAmountModel extends BaseModel {
	public Result result;

	public static class Result {
		/**
		 * The count arrives as a string, so parse it before doing any arithmetic.
		 */
		public String count;
	}
}
