/*
 * Reply model with a page number and a list of practice sets.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师的练习册列表 */
public class ExercisesListModel extends BaseModel {
	public int pageNo;
	public ArrayList<BdExerciseBookItem> result;
}
