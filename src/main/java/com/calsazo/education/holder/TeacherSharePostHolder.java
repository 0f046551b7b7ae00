/*
 * Holds a type-1 row where a teacher shared a post: the shared row views, the teacher's card and
 * the post card.
 */
package com.calsazo.education.holder;

/** 类型1: 老师分享帖子 */
public final class TeacherSharePostHolder {
	/**
	 * All three fields stay null until their setters are called.
	 */
	private CommonViewHolder common;
	private TeacherViewHolder teacher;
	private PostViewHolder post;

	public CommonViewHolder getCommon() {
		return common;
	}

	public void setCommon(CommonViewHolder common) {
		this.common = common;
	}

	public TeacherViewHolder getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherViewHolder teacher) {
		this.teacher = teacher;
	}

	public PostViewHolder getPost() {
		return post;
	}

	public void setPost(PostViewHolder post) {
		this.post = post;
	}
}
