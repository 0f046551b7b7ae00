/*
 * Like button listener: each click calls CircleListAdapter.toggleSupport for its topic, with an
 * action derived from the hasUp value captured at bind time.
 */
package com.calsazo.education.adapter;

import android.view.View;

/** 赞/取消赞; hasUp 为 0 表示已赞 (见 bindView), 这时取消 */
final class PraiseClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final String topicId;
    /**
     * This is a final snapshot, so a second click before the row is rebound sends the same action
     * again.
     */
    final int hasUp;

    PraiseClickListener(CircleListAdapter adapter, String topicId, int hasUp) {
        this.adapter = adapter;
        this.topicId = topicId;
        this.hasUp = hasUp;
    }

    /**
     * For example, hasUp 0 sends action 0 (cancel the like); any other value, such as 1, sends
     * action 1.
     */
    @Override
    public final void onClick(View view) {
        // action 1 为赞
        CircleListAdapter.toggleSupport(adapter, topicId, hasUp == 0 ? 0 : 1);
    }
}
