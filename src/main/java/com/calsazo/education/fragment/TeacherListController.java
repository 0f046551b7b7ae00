package com.calsazo.education.fragment;

import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * What a TeacherFragment's host supplies: the empty view of the list, the requests for the first
 * and later pages (answered to the TeacherFragment), and what to do with a loaded page and a
 * follow change.
 */
public interface TeacherListController {
	EmptyViewBase createEmptyView(PullToRefreshListView listView);

	void load(boolean isUpdate);

	void loadMore(int page);

	/**
	 * Receives each loaded page; whether it is appended or replaces the list is up to the host.
	 */
	void onDataLoaded(TeacherListModel model);

	/**
	 * The adapter is passed so the host can update the changed teacher's row itself.
	 */
	void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event);
}
