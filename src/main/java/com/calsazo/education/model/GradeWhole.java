package com.calsazo.education.model;

import java.util.ArrayList;

/** 年级列表: type 0 为用户年级, 1 为全部年级 */
public class GradeWhole extends BaseModel {
	/**
	 * Tells which grade list this is.
	 */
	public int type;
	public ArrayList<GradeItem> result;
}
