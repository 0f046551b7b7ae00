package com.calsazo.education.model;

/** 接口返回的公共部分: status 0 为成功, msg 为提示 */
public class BaseModel {
	public int status;
	/**
	 * Subclasses add their own result field; status and msg are shared by all of them.
	 */
	public String msg;
}
