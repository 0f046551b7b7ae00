/*
 * Holds a type-3 row where a student shared a post: the shared row views, the student's card and
 * the post card.
 */
package com.calsazo.education.holder;

/** 类型3: 学生分享帖子 */
public final class StudentSharePostHolder {
	/**
	 * All three fields stay null until their setters are called.
	 */
	private CommonViewHolder common;
	private StudentViewHolder student;
	private PostViewHolder post;

	public CommonViewHolder getCommon() {
		return common;
	}

	public void setCommon(CommonViewHolder common) {
		this.common = common;
	}

	public StudentViewHolder getStudent() {
		return student;
	}

	public void setStudent(StudentViewHolder student) {
		this.student = student;
	}

	public PostViewHolder getPost() {
		return post;
	}

	public void setPost(PostViewHolder post) {
		this.post = post;
	}
}
