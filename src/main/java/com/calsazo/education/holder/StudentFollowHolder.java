/*
 * Holds a type-2 row where a student followed a teacher: the shared row views, the student's card
 * and the teacher's card.
 */
package com.calsazo.education.holder;

/** 类型2: 学生关注了老师 */
public final class StudentFollowHolder {
	/**
	 * All three fields stay null until their setters are called; nothing here checks that they are
	 * filled.
	 */
	private CommonViewHolder common;
	private StudentViewHolder student;
	private TeacherViewHolder teacher;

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

	public TeacherViewHolder getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherViewHolder teacher) {
		this.teacher = teacher;
	}
}
