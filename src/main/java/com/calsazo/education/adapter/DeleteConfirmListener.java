/*
 * Dialog listener that, on button 1 only, calls deletePost for the topic through a new
 * KnowledgeRequest whose callback is the list adapter itself.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.widget.ConfirmDialogListener;

/** 确认删除自己的帖子; 结果 (DeletePostModel) 回到列表 */
final class DeleteConfirmListener implements ConfirmDialogListener {
    final CircleListAdapter adapter;
    final String topicId;

    DeleteConfirmListener(CircleListAdapter adapter, String topicId) {
        this.adapter = adapter;
        this.topicId = topicId;
    }

    @Override
    public final void onButtonClick(int which) {
        // 0 取消, 1 确定
        if (which == 1) {
            KnowledgeRequest request = new KnowledgeRequest(adapter.context);
            // The callback is set before deletePost, so the reply goes to the adapter.
            request.setCallback(adapter);
            request.deletePost(topicId);
        }
    }
}
