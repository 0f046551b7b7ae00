package com.calsazo.education.model;

/** 充值选项 */
public class RechargeOptionModel {
	/**
	 * id is a String, and money is held as a float.
	 */
	public String id;
	/** 金额, 分 */
	public float money;
}
