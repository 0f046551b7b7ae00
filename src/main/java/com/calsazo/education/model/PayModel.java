/*
 * Nests the order number under result.orderNo as a String.
 */
package com.calsazo.education.model;

/** 下单（支付宝）的返回 */
public class PayModel extends BaseModel {
	public Result result;

	public static class Result {
		public String orderNo;
	}
}
