/*
 * Flat data for a teacher feed detail view: the profile, the text, four image url fields, the
 * counts and the linked practice set.
 */
package com.calsazo.education.model;

/** 老师动态详情页显示的数据 */
public class DynamicTeacherDetailMo {
	public String teacherNickname;
	public String teacherAvatarUrl;
	/**
	 * Integer rather than int, so teacherStar and the two counts below may be null.
	 */
	public Integer teacherStar;
	public int teacherCourseYear;
	/** 1 男, 2 女 */
	public int teacherGender;
	public String gradeStr;
	public String description;
	public String createTimeDetailStr;
	public String imageUrl1;
	public String imageUrl2;
	public String imageUrl3;
	public String imageUrl4;
	public Integer countComment;
	public Integer countUpVote;
	public boolean canUpVote;
	/** 练习册 id */
	public String setId;
	public AudioSet audioSet;

	/** 练习册 */
	public static class AudioSet {
		public String id;
		public int type;
		public String name;
		/** 价格, 单位分 */
		public int price;
		public int goodCounts;
		public int midCounts;
		public int badCounts;
	}
}
