package com.calsazo.education.fragment;

/**
 * A step kept to run later, when an earlier try (such as a member's free claim) did not cover
 * it.
 */
public interface PendingAction {
	/**
	 * Runs the kept step; nothing is reported back to the caller.
	 */
	void execute();
}
