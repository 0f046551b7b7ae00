package com.calsazo.education.model;

/** 下单（微信支付）的返回 */
public class WXPayModel extends BaseModel {
	public Result result;

	public static class Result {
		/**
		 * Order number of the created order, kept as text rather than a number.
		 */
		public String orderNo;
	}
}
