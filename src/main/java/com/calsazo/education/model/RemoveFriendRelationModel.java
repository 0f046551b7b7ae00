package com.calsazo.education.model;

/** 解除好友关系的返回 */
public class RemoveFriendRelationModel extends BaseModel {
}
