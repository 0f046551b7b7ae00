package com.calsazo.education.model;

/** 专题分享数 +1 的返回 */
public class AddSpecialShareCountMode extends BaseModel {
}
