/*
 * Holds the teacher list in result, with a boolean flag beside it.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 名师榜 */
public class RecommendTeachers extends BaseModel {
	public ArrayList<RecommendTeacherItem> result;
	/** 是否刷新（客户端填写） */
	public boolean isUpdate;
}
