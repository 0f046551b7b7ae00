package com.calsazo.education.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.FragmentCreator;
import com.calsazo.education.widget.TabPageView;

/**
 * 会员的我的习题集: two tabs, the exercise books bought (MySubjectBookFragement) and the ones
 * open during the membership (TeacherExerciseBookFragment without a teacher).
 */
public class MySubjectBookAndMemberFragement extends FrameFragment implements FragmentCreator {

	private TabPageView tabPageView;

	@Override
	protected final View createView(LayoutInflater inflater) {
		// The titles read left to right and must match what createFragment returns for true and
		// for false.
		tabPageView = new TabPageView(getActivity(), "已购习题集", "会员习题集", this);
		return tabPageView.getContentView();
	}

	@Override
	public final Fragment createFragment(boolean left) {
		// Each tab's fragment is built here: true gives the bought books, false a
		// TeacherExerciseBookFragment with no teacher.
		return left ? new MySubjectBookFragement() : new TeacherExerciseBookFragment();
	}
}
