/*
 * Holds a type-4 row: the shared row views, the buying student's card and the card of the exercise
 * set bought.
 */
package com.calsazo.education.holder;

/** 类型4: 学生购买习题集 */
public final class StudentBuyExerciseHolder {
	/**
	 * All three fields stay null until their setters are called; nothing here checks that they are
	 * filled.
	 */
	private CommonViewHolder common;
	private StudentViewHolder student;
	private ExerciseViewHolder exercise;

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

	public ExerciseViewHolder getExercise() {
		return exercise;
	}

	public void setExercise(ExerciseViewHolder exercise) {
		this.exercise = exercise;
	}
}
