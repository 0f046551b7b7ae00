/*
 * Reply model whose result is a list of EvaluateListItem.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 评价列表 */
public class EvaluateList extends BaseModel {
	public ArrayList<EvaluateListItem> result;
}
