/*
 * Click handler that passes the captured topic id, together with the owning adapter, to
 * CircleListAdapter.confirmDelete.
 */
package com.calsazo.education.adapter;

import android.view.View;

/** 自己帖子上的删除按钮: 先确认 */
final class ShareClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final String topicId;

    ShareClickListener(CircleListAdapter adapter, String topicId) {
        this.adapter = adapter;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View view) {
        CircleListAdapter.confirmDelete(adapter, topicId);
    }
}
