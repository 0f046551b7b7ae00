/*
 * Holds one message with both teacher and student identities, emoji text, a preformatted time
 * String, a reply count and a canDelete flag.
 */
package com.calsazo.education.model;

/** 老师主页的一条留言 */
public class TeacherMessageListItem {
	public String id;
	/** 2 为老师的留言 */
	public int type;
	public String teacherId;
	public String teacherName;
	public String teacherImageUrl;
	public String studentId;
	public String studentName;
	public String studentImageUrl;
	public String emojiContent;
	public String createTimeListStr;
	public int replyCount;
	public boolean canDelete;
}
