package com.calsazo.education.model;

/** 点赞的返回 */
public class PraiseMode extends BaseModel {
}
