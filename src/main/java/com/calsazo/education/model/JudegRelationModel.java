package com.calsazo.education.model;

/** 好友关系的返回 */
public class JudegRelationModel extends BaseModel {
}
