package com.calsazo.education.model;

/** 点赞（支持）的返回 */
public class SupportAction extends BaseModel {
}
