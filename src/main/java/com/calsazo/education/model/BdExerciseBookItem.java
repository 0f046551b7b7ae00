/*
 * Practice set entry with price, free and purchase flags, rating counts and the student's own
 * comment.
 */
package com.calsazo.education.model;

/** 老师的练习册 */
public class BdExerciseBookItem {
	public String id;
	public String name;
	/** 0, 1, 2 练习册类型 */
	public int type;
	public int countAudio;
	/** 价格, 单位分 */
	public int price;
	public int isFree;
	public boolean isPay;
	public boolean isBuy;
	public boolean buyStatus;
	public int goodCounts;
	public int midCounts;
	public int badCounts;
	/**
	 * StudentComment is an inner, non-static class, so creating one needs an enclosing
	 * BdExerciseBookItem.
	 */
	public StudentComment studentComment;

	/** 学生的评价 */
	public class StudentComment {
		/** 1 好评, 2 中评, 3 差评 */
		public int type;
		public String comment;
	}
}
