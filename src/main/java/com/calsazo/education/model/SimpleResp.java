package com.calsazo.education.model;

/** 简单的返回 */
public class SimpleResp extends BaseModel {
}
