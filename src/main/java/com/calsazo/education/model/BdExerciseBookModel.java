/*
 * Holds no data itself, only the nested ExerciseBookItem. That item joins a practice set's price
 * and ratings with an author profile (nickname, avatar, gender, star) and a follow state.
 */
package com.calsazo.education.model;

/** 推荐的练习册 */
public class BdExerciseBookModel {

	public static class ExerciseBookItem {
		public String id;
		public String name;
		public String nickname;
		public String avatarUrl;
		/** 1 男, 2 女 */
		public int gender;
		public int star;
		public boolean followed;
		public boolean buyStatus;
		public int isFree;
		/** 价格, 单位分 */
		public int price;
		public int goodCounts;
		public int midCounts;
		public int badCounts;
	}
}
