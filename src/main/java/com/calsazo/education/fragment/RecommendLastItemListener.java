package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the recommended specials, asks for the next page.
 */
final class RecommendLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final LearnCircleRecommemndFragment fragment;

	RecommendLastItemListener(LearnCircleRecommemndFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// This asks for the page at pageNumber, 10 per page. Nothing here advances it, so repeated
		// calls ask for the same page.
		fragment.requestRecommendList(fragment.pageNumber + "", "10", fragment.gradeId, fragment.subjectId, fragment.knowledgeId);
	}
}
