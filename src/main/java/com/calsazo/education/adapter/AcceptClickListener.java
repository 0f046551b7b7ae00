/*
 * Click listener that keeps a reply author Id and a topic Id and, on click, passes both unchanged
 * to its SubjectDetailAdapter's showAcceptDialog.
 */
package com.calsazo.education.adapter;

import android.view.View;

/** 回答上的"等待采纳": 问是否采纳这位同学的回答 */
final class AcceptClickListener implements View.OnClickListener {
    final SubjectDetailAdapter adapter;
    final String replyAuthorId;
    final String topicId;

    AcceptClickListener(SubjectDetailAdapter adapter, String replyAuthorId, String topicId) {
        this.adapter = adapter;
        this.replyAuthorId = replyAuthorId;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View view) {
        // The author Id goes first and the topic Id second.
        adapter.showAcceptDialog(replyAuthorId, topicId);
    }
}
