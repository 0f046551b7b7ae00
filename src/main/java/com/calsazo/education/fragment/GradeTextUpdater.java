package com.calsazo.education.fragment;

/**
 * Shows the chosen grade above the subject grid (runs on the UI thread).
 */
final class GradeTextUpdater implements Runnable {
	final ExerciseSubjectFragment fragment;
	final String grade;

	GradeTextUpdater(ExerciseSubjectFragment parent, String gradeName) {
		fragment = parent;
		grade = gradeName;
	}

	@Override
	public final void run() {
		// Touches a view, so it must run on the UI thread.
		fragment.outerGradeText.setText(grade);
	}
}
