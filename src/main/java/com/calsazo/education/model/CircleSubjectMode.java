/*
 * Reply model whose result is the list of circle subjects.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 学习圈科目列表 */
public class CircleSubjectMode extends BaseModel {
	public ArrayList<CircleSubjectItem> result;
}
