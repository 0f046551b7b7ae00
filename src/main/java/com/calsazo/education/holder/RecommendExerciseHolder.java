/*
 * Pairs the shared row views with an exercise-set card for a type-7 row. Both fields stay null
 * until set.
 */
package com.calsazo.education.holder;

/** 类型7: 推荐习题集 */
public final class RecommendExerciseHolder {
	private CommonViewHolder common;
	private ExerciseViewHolder exercise;

	public CommonViewHolder getCommon() {
		return common;
	}

	public void setCommon(CommonViewHolder common) {
		this.common = common;
	}

	public ExerciseViewHolder getExercise() {
		return exercise;
	}

	public void setExercise(ExerciseViewHolder exercise) {
		this.exercise = exercise;
	}
}
