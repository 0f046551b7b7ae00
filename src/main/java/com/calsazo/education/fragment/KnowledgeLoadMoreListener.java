package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up the knowledge point list asks for the next page, unless one is already loading.
 */
final class KnowledgeLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final LearnCircleRecommemndFragment fragment;

	KnowledgeLoadMoreListener(LearnCircleRecommemndFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.isLoadingMore) {
			// The pull must still be ended, or the list would stay in its refreshing state.
			fragment.filterListView.onRefreshComplete();
			return;
		}
		// Set before the request, so a second pull meanwhile is turned away; it is not cleared
		// here.
		fragment.isLoadingMore = true;
		fragment.requestKnowledgePoints(fragment.gradeId, fragment.subjectId, fragment.pageNumber);
	}
}
