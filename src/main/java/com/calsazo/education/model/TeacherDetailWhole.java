/*
 * Holds TeacherDetailModel entries in a field named data, not result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师详情的返回 */
public class TeacherDetailWhole extends BaseModel {
	public ArrayList<TeacherDetailModel> data;
}
