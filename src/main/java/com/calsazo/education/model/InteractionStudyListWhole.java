/*
 * BaseModel subclass whose result field holds the list rows directly.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 互动学习列表 */
public class InteractionStudyListWhole extends BaseModel {
	public ArrayList<InteractionStudyListItem> result;
}
