/*
 * BaseModel subclass that holds a list of MyQuestionModel under result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 我的问题列表 */
public class MyQuestionListModel extends BaseModel {
	public ArrayList<MyQuestionModel> result;

	public static class MyQuestionModel {
	}
}
