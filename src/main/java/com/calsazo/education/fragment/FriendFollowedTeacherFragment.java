/*
 * Shows the teachers another student follows by embedding a TeacherFragment and acting as its
 * TeacherListController. createView reads the student id from the arguments. It then either reuses
 * a TeacherFragment already attached to the container or adds a new one, and in both cases hands
 * it this controller. When the list asks for data, load and loadMore build a TeacherApi whose
 * callback is the TeacherFragment itself, so results go straight to the list while this class only
 * chooses the page and the student id. createEmptyView supplies the placeholder for an empty list
 * and turns on pulling from both ends.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

public class FriendFollowedTeacherFragment extends FrameFragment implements TeacherListController {

	private TeacherFragment teacherFragment;
	private String studentId;
	private Context context;

	/**
	 * Builds the fragment with the student id in its arguments, so the id survives recreation;
	 * createView reads it back under the same "studentId" key.
	 */
	public static FriendFollowedTeacherFragment newInstance(String studentId) {
		FriendFollowedTeacherFragment f = new FriendFollowedTeacherFragment();

		Bundle args = new Bundle();
		args.putString("studentId", studentId);
		f.setArguments(args);

		return f;
	}

	/**
	 * Should be overridden by a sub-class to create its own content within the
	 * main frame view
	 * 
	 * @param inflater
	 *            Inflater that can inflate the view
	 * @return View to add as subview of the main view
	 */
	@Override
	protected View createView(LayoutInflater inflater) {
		View friendFollowTeacherView = inflater.inflate(R.layout.fragment_other_followed_teacher, null);
		context = getActivity();

		if(getArguments() != null) {
			studentId = getArguments().getString("studentId");
		}

		// A fresh TeacherFragment is built every time, but it is only added if the container holds
		// none; otherwise the attached one is adopted below.
		teacherFragment = TeacherFragment.newInstanceByType(6);
		teacherFragment.setController(this);

		if(getActivity() != null && !getActivity().isFinishing()) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			Fragment existing = fm.findFragmentById(R.id.rl_friend_followed_teacher);
			// Reusing an attached TeacherFragment keeps a recreated view from stacking a second
			// copy in the container; setController is called again so the reused list reports to
			// this instance.
			if(existing instanceof TeacherFragment) {
				teacherFragment = (TeacherFragment) existing;
				teacherFragment.setController(this);
			} else {
				// commitAllowingStateLoss lets the add go through even after the activity has
				// saved its state.
				fm.beginTransaction().add(R.id.rl_friend_followed_teacher, teacherFragment).commitAllowingStateLoss();
			}
		}

		return friendFollowTeacherView;
	}

	/**
	 * Overriders must implement
	 */
	@Override
	protected void loadData() {

	}

	/**
	 * Should be overridden by sub-classes to handle reloading required
	 */
	@Override
	public void onReload() {

	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public EmptyViewBase createEmptyView(PullToRefreshListView pullToRefreshListView) {
		// The context used here is set in createView, so the empty view can only be built after
		// createView has run.
		EmptyViewBase emptyViewBase = new EmptyViewHelper<PullToRefreshListView>(pullToRefreshListView, context, EmptyViewHelper.STATE_FOLLOW_USER);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		return emptyViewBase;
	}

	@Override
	public void onDataLoaded(TeacherListModel teacherListModel) {
	}

	@Override
	public void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {
	}

	/**
	 * First-page request: passes true with page 1 and the student id, and the TeacherFragment
	 * receives the reply; hasNet is not read.
	 */
	@Override
	public void load(boolean hasNet) {
		TeacherApi teacherApi = new TeacherApi(context);
		teacherApi.setCallback(teacherFragment);
		teacherApi.loadTeacherListByStudent(true, 1, studentId);
	}

	@Override
	public void loadMore(int pageNum) {
		// Same request as load but with false and the caller's page number, so later pages reach
		// the TeacherFragment through the same callback.
		TeacherApi teacherApi = new TeacherApi(context);
		teacherApi.setCallback(teacherFragment);
		teacherApi.loadTeacherListByStudent(false, pageNum, studentId);
	}
}
