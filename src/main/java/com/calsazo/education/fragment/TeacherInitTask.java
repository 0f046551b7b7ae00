/*
 * Creates the teacher page's four tab fragments and keeps each in its own field on the parent. It
 * then appends them in a fixed order to the shared fragments list and tells the pager adapter once
 * that the data changed.
 */
package com.calsazo.education.fragment;

/**
 * Builds the four tabs (dynamics, exercise sets, summary, messages) into the list the pager
 * adapter holds.
 */
final class TeacherInitTask implements Runnable {
	final TeacherDetailNewFragment fragment;

	TeacherInitTask(TeacherDetailNewFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		fragment.dynamicFragment = new TeacherDynamicListFragment();
		fragment.exerciseSetFragment = new TeacherExerciseSetListFragment();
		fragment.summaryFragment = new TeacherSummaryFragment();
		fragment.messageFragment = new TeacherMessageListFragment();
		// The add order fixes each tab's index: dynamics 0, exercise sets 1, summary 2, messages
		// 3. Running this twice appends a second set.
		fragment.fragments.add(fragment.dynamicFragment);
		fragment.fragments.add(fragment.exerciseSetFragment);
		fragment.fragments.add(fragment.summaryFragment);
		fragment.fragments.add(fragment.messageFragment);
		// The adapter is told only after all four are in, so it sees the full list in one change.
		fragment.pagerAdapter.notifyDataSetChanged();
	}
}
