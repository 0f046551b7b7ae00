/*
 * Keeps one topic id from when the listener was built, and on each click passes it to the
 * adapter's openDetail with false, so a blank grid slot leads to the same detail screen as the
 * post row.
 */
package com.calsazo.education.adapter;

import android.view.View;

/** 四宫格里的空位: 与点条目一样进入帖子详情 */
final class EmptyImageClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final String topicId;

    EmptyImageClickListener(CircleListAdapter adapter, String topicId) {
        this.adapter = adapter;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View view) {
        adapter.openDetail(topicId, false);
    }
}
