/*
 * Shows a teacher's activity feed in a pull-to-refresh list. createContentView hides the parts of
 * the shared layout this screen does not use, attaches refresh, load-more and scroll listeners,
 * and sends the first request with no last id. onSuccess replaces the items while firstLoad is
 * true and appends otherwise, then shows an empty-state message when no items are listed. Success
 * and failure both end the refresh and hide the loading page.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.adapter.DynamicItemAdapter;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.DynamicItem;
import com.calsazo.education.model.DynamicMode;
import com.calsazo.education.widget.FrameFragment;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class TeacherDynamicListFragment extends FrameFragment implements ResultCallback {
	private String teacherId;
	PullToRefreshListView listView;

	TeacherDetailNewActivity activity;
	DynamicItemAdapter adapter;
	private DynamicRequest loader;

	private View contentView;

	/**
	 * Number of items asked for per request.
	 */
	private int pageSize = 30;

	/**
	 * Chooses between replacing (true) and appending (false) in onSuccess.
	 */
	boolean firstLoad = true;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		contentView = inflater.inflate(R.layout.learn_circle_dynamic_fragment, null);
		activity = (TeacherDetailNewActivity) getActivity();
		teacherId = activity.teacherId;

		contentView.findViewById(R.id.top_layout).setVisibility(View.GONE);
		contentView.findViewById(R.id.friend_teacher_empty_message).setVisibility(View.GONE);

		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.learn_circle_dynamic_list);
		adapter = new DynamicItemAdapter(getActivity(), (byte) 0);
		adapter.setItems(new ArrayList<DynamicItem>());
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new DynamicRefreshListener(this));
		listView.setOnLastItemVisibleListener(new DynamicLoadMoreListener(this));
		listView.setOnScrollListener(new DynamicScrollListener(this));

		// A null last id marks the initial request.
		loadDynamics(null);

		return contentView;
	}

	void loadDynamics(String lastId) {
		// A new request object is made for each call, each reporting to this fragment.
		loader = new DynamicRequest(activity,1);
		loader.setCallback(this);
		loader.requestTeacherDynamics(pageSize, teacherId, lastId);
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onEmptyHook() {
	}

	@Override
	public void onSuccess(Object data) {
		listView.onRefreshComplete();
		if (data instanceof DynamicMode) {
			DynamicMode newData = (DynamicMode) data;

			// Appending adds the new items to the adapter's current list and sets that list back.
			if(!firstLoad && adapter != null) {
				ArrayList<DynamicItem> oldList = adapter.getItems();
				oldList.addAll(newData.getDynamicList());
				adapter.setItems(oldList);
			} else {
				adapter.setItems(newData.getDynamicList());
			}

			adapter.notifyDataSetChanged();

			if (adapter != null) {
				if ((adapter.getItems() == null ||adapter.getItems().size() == 0)) {
					// Reuses the layout's follow prompt as the empty message: one button gets the
					// no-activity text and a click listener, and the others are hidden.
					contentView.findViewById(R.id.friend_teacher_empty_message).setVisibility(View.VISIBLE);
					contentView.findViewById(R.id.btn_follow_student).setVisibility(View.INVISIBLE);
					((Button)contentView.findViewById(R.id.btn_follow_teacher)).setText("该老师还没有动态哦");
					((Button)contentView.findViewById(R.id.btn_follow_teacher)).setOnClickListener(new EmptyFollowClickListener(this));
					((Button)contentView.findViewById(R.id.btn_follow_nearby)).setVisibility(View.GONE);
				}
			}

		}
		// Hidden after every success, including a payload of another type.
		contentView.findViewById(R.id.loading_page).setVisibility(View.GONE);


	}

	@Override
	public void onFailure(Object data) {
		contentView.findViewById(R.id.loading_page).setVisibility(View.GONE);
		listView.onRefreshComplete();

	}
}
