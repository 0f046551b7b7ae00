/*
 * Holds a type-8 row where a student collected a special: the shared row views, the student's card
 * and the special's poster.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;

/** 类型8: 学生收藏专题 */
public final class SpecialCollectionHolder {
	private CommonViewHolder common;
	private StudentViewHolder student;
	/**
	 * Unlike the other row holders, the third part here is a bare image view rather than a card
	 * holder.
	 */
	private ImageView poster;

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

	public ImageView getPoster() {
		return poster;
	}

	public void setPoster(ImageView poster) {
		this.poster = poster;
	}
}
