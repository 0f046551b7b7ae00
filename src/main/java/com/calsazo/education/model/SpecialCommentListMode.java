/*
 * Holds SpecialCommentItem entries directly in the result list.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 专题评论列表 */
public class SpecialCommentListMode extends BaseModel {
	public ArrayList<SpecialCommentItem> result;
}
