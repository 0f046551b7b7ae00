package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down asks for the recommended specials again from page 1; pulling up asks for the
 * next page. Both use the current grade, subject and knowledge point.
 */
final class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final LearnCircleRecommemndFragment fragment;

	RecommendRefreshListener(LearnCircleRecommemndFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down starts again at page 1; pulling up reuses the current pageNumber.
		fragment.pageNumber = 1;
		fragment.requestRecommendList(fragment.pageNumber + "", "10", fragment.gradeId, fragment.subjectId, fragment.knowledgeId);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This is the same request as RecommendLastItemListener makes, so both ways of reaching
		// the end behave alike.
		fragment.requestRecommendList(fragment.pageNumber + "", "10", fragment.gradeId, fragment.subjectId, fragment.knowledgeId);
	}
}
