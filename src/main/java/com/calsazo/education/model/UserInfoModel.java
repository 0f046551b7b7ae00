package com.calsazo.education.model;

/** 用户信息的返回 */
public class UserInfoModel extends BaseModel {
	/**
	 * Payload of the response; the status fields shared by all responses come from BaseModel.
	 */
	public UserInfo result;
}
