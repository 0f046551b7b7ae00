package com.calsazo.education.model;

/** 老师列表的一项 */
public class TeacherItem {
	public String teacherId;
	public String name;
	public String nickname;
	public String avatarUrl;
	/** 1 男, 2 女 */
	public int gender;
	public String courseYear;
	public int star;
	public String grades;
	public String subjects;
	/** 2 为认证老师 */
	public int teacherIdentify;
	public boolean isOrgTeacher;
	public boolean isFollowed;
	/** 空闲, 可请求讲解 */
	public boolean isFree;
	public int messageNum;
	public int audioSetNum;
	public String goodEvalRate;
	/** 距离, 米 */
	public double distance;
	/** 已请求讲解 */
	public boolean hasAsk;
	/** 已有讲解 */
	public boolean hasAudio;
	/**
	 * Stays null until assigned, so check it before reading audioId or the flags.
	 */
	public AudioInfo audioInfo;

	/** 老师对该题的讲解 */
	public static class AudioInfo {
		public String audioId;
		public int copyright;
		public boolean hasBuy;
		public boolean offline;
	}
}
