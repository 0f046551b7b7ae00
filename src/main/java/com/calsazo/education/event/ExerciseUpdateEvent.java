package com.calsazo.education.event;

/** 练习评价已更新 */
public class ExerciseUpdateEvent {
	/**
	 * A level left at its default of 0 is none of 1, 2 or 3.
	 */
	public String exercisesId;
	/** 1 好评, 2 中评, 3 差评 */
	public int level;
	public String comment;
}
