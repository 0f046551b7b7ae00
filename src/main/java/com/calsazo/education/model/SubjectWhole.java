/*
 * Holds SubjectItem entries directly in the result list.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 科目列表 */
public class SubjectWhole extends BaseModel {
	public ArrayList<SubjectItem> result;
}
