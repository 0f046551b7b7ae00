/*
 * Holds the TeacherItem list in result, beside three extra boolean and int fields.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师列表 */
public class TeacherListModel extends BaseModel {
	public ArrayList<TeacherItem> result;
	/** 以下由客户端填写: 是否刷新, 列表类型, 附近老师总数 */
	public boolean isUpdate;
	public int type;
	public int nearbyTeacherCount;
}
