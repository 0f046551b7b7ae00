package com.calsazo.education.model;

/** 图片验证码 */
public class VerifyCodeImageModel {
	/**
	 * Kept as a plain string next to the image; nothing here decodes it.
	 */
	public String ciphered_code;
	/** Base64 编码的图片 */
	public String image;
}
