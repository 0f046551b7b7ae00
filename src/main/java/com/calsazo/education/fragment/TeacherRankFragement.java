/*
 * Lists recommended teachers in a pull-to-refresh list that can be pulled from both ends. initData
 * asks TeacherApi for the first batch at offset 0, and requestRecommendTeachers can ask for more
 * with another offset. onSuccess builds the adapter from the first non-empty result; after that,
 * batches are appended, or replace the list when the result is marked as an update. An empty
 * result or a failure shows the matching empty-state mode.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.adapter.RecommendTeacherAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.RecommendTeachers;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

public class TeacherRankFragement extends FrameFragment implements ResultCallback{

	PullToRefreshListView listView;
	private EmptyViewHelper refreshHelper;
	RecommendTeacherAdapter adapter = null;

	/**
	 * Reset to false whenever a request finishes, whether it succeeds or fails.
	 */
	boolean isLoading = false;

	@Override
	protected final View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_teacher_rank, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new TeacherRankRefreshListener(this));
		// Both pulling down at the top and pulling up at the bottom are enabled.
		listView.setMode(Mode.BOTH);

		refreshHelper = new EmptyViewHelper<>(listView, getActivity(), EmptyViewHelper.STATE_TEACHER_SEARCH);
		refreshHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		return view;
	}

	@Override
	protected final void initData() {
		requestRecommendTeachers(true, 0);
	}

	@Override
	public final void onLoadFinished() {

	}

	@Override
	public final void onSuccess(Object result) {
		isLoading = false;
		listView.onRefreshComplete();
		if (result instanceof RecommendTeachers) {
			RecommendTeachers mode = (RecommendTeachers) result;
			// A missing or empty batch only shows the MODE_TWO empty state, so rows already in the
			// adapter are kept.
			if (mode.result == null || mode.result.size() == 0) {
				refreshHelper.showEmpty(EmptyViewHelper.MODE_TWO);
				if (adapter != null && adapter.getCount() > 0) {
				}
			} else {
				// The adapter is built from the first non-empty batch. It is cast to the list
				// adapter and also to the item-click listener, so it handles row taps as well.
				if (adapter == null) {
					adapter = new RecommendTeacherAdapter(getActivity(), mode);
					listView.setAdapter((ListAdapter) adapter);
					listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
				} else {
					// An update batch clears the current teachers before adding; any other batch
					// is appended to the end.
					if (mode.isUpdate) {
						adapter.clearTeachers();
					}
					adapter.getTeachers().result.addAll(mode.result);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final void onFailure(Object error) {
		isLoading = false;
		listView.onRefreshComplete();
		refreshHelper.showEmpty(EmptyViewHelper.MODE_ONE);
	}

	/**
	 * isRefresh and start go to the API unchanged, and the batch comes back in onSuccess as
	 * RecommendTeachers.
	 */
	public final void requestRecommendTeachers(boolean isRefresh, int start) {
		TeacherApi repository = new TeacherApi(getActivity());
		repository.setCallback(this);
		repository.loadRecommendedTeachers(isRefresh,start);
	}

	@Override
	public void onDestroy() {
		// Empties the adapter's teacher list before the fragment is destroyed.
		if (adapter != null) {
			adapter.clearTeachers();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
