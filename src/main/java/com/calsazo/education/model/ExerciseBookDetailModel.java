/*
 * Reply model for a practice set's detail: result groups the set itself, the rating totals, the
 * user's own rating and a paid flag. The set nests its knowledge points as Knowledges wrappers
 * around Knowlege. It also nests a Whiteboard with a video url and a list of file urls.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 练习册详情 */
public class ExerciseBookDetailModel extends BaseModel {
	public ExerciseAndCommentModel result;

	public static class ExerciseAndCommentModel {
		public ExerciseDetail exercises;
		public CommentModel comment;
		public MyComment myComment;
		public boolean isPay;
	}

	public static class ExerciseDetail {
		public String name;
		public String description;
		public String author;
		public String authorDesc;
		public String difficulty;
		public String progress;
		public ArrayList<Knowledges> knowledges;
		public Whiteboard whiteboard;
		/**
		 * isFree is an int flag, while isPay on the outer result is a boolean.
		 */
		public int isFree;
		/** 价格, 单位分 */
		public int price;
		/** 原价, 单位分 */
		public int orginPrice;
		/** 1 显示原价, 2 不显示 */
		public int showPrice;
		public String teacher_id;
		public String teacher_name;
		/**
		 * teacher_star is a string here, unlike the int star in other teacher models.
		 */
		public String teacher_star;
	}

	public static class Knowledges {
		public Knowlege knowlege;
	}

	public static class Knowlege {
		public String gradeStr;
		public String subjectStr;
		public String knowledge;
	}

	/** 白板讲解 */
	public static class Whiteboard {
		public String wbId;
		public String videoUrl;
		public ArrayList<WbUrl> wbUrls;
	}

	public static class WbUrl {
		public String fileType;
		public String fileUrl;
	}

	/** 评价统计 */
	public static class CommentModel {
		public int goodCounts;
		public int midCounts;
		public int badCounts;
	}

	/** 我的评价 */
	public static class MyComment {
		public String _id;
		/** 1 好评, 2 中评, 3 差评 */
		public int type;
	}
}
