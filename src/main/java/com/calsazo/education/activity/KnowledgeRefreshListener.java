package com.calsazo.education.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up the knowledge point list asks for the next page, unless one is already loading.
 */
final class KnowledgeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SelectKnowledgePointActivity activity;

    KnowledgeRefreshListener(SelectKnowledgePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull during a load only ends the pull animation, so no page is asked for twice.
        if (activity.isLoadingMore) {
            activity.pullRefreshListView.onRefreshComplete();
            return;
        }
        // This is set before the request. The load must clear it, or no further page can be asked
        // for.
        activity.isLoadingMore = true;
        activity.loadKnowledgePoints(activity.gradeId, activity.subjectId, activity.pageNumber);
    }
}
