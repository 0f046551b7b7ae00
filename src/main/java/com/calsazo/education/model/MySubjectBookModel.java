/*
 * Nests a page number and the book list under result. Each book item carries its own
 * StudentComment with an int type code and comment text.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 我购买的练习册 */
public class MySubjectBookModel extends BaseModel {
	public Result result;

	public static class Result {
		public int pageno;
		public ArrayList<MySubjectBookItemModel> data;
	}

	public static class MySubjectBookItemModel {
		public String id;
		public String name;
		public String description;
		public String teacherId;
		/** 2 为会员练习册 */
		public int type;
		public int countAudio;
		/**
		 * Stays null until assigned, so check it before reading type or comment.
		 */
		public StudentComment studentComment;
	}

	/** 我的评价 */
	public static class StudentComment {
		/** 1 好评, 2 中评, 3 差评 */
		public int type;
		public String comment;
	}
}
