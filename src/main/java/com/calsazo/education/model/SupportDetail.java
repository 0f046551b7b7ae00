package com.calsazo.education.model;

/** 支持详情的返回 */
public class SupportDetail extends BaseModel {
}
