package com.calsazo.education;

/**
 * Totals of the exercises related to one answer page: how many audios, exercises and comments,
 * for which page index and question.
 */
public final class ExerciseStats {
	/**
	 * These are plain fields: counts start at 0 and questionId at null until they are set.
	 */
	public int audioCount;
	public int commentCount;
	public int exerciseCount;
	public int index;
	public String questionId;
}
