package com.calsazo.education.model;

/** 图片验证码 */
public class VerifyCodeImageModel {
	public String ciphered_code;
}
