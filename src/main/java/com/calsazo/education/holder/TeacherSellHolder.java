/*
 * Holds a type-0 row where a teacher sells an exercise set: the shared row views, the teacher's
 * card and the exercise-set card.
 */
package com.calsazo.education.holder;

/** 类型0: 老师出售习题集 */
public final class TeacherSellHolder {
	/**
	 * All three fields stay null until their setters are called; nothing here checks that they are
	 * filled.
	 */
	private CommonViewHolder common;
	private TeacherViewHolder teacher;
	private ExerciseViewHolder exercise;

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

	public ExerciseViewHolder getExercise() {
		return exercise;
	}

	public void setExercise(ExerciseViewHolder exercise) {
		this.exercise = exercise;
	}
}
