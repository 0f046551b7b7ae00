/*
 * Dialog callback that acts only on confirmation. It builds an AnswerDataLoader tagged "answer",
 * points its result callback at the adapter it was built from, and calls acceptAnswer with the
 * topic Id and reply user Id. Cancelling does nothing.
 */
package com.calsazo.education.adapter;

import android.content.Context;

import com.calsazo.education.callback.AnswerDataLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.widget.DialogCallback;

/**
 * 确认采纳: 采纳题目下某位同学的回答, 结果回到对应的 adapter (AnswerDetailAdapter / SubjectDetailAdapter).
 */
final class AcceptConfirmListener implements DialogCallback {
    final Context context;
    final ResultCallback adapter;
    final String topicId;
    final String replyUserId;

    /**
     * This constructor takes the topic Id first and the reply user Id second. The
     * SubjectDetailAdapter constructor takes them in reverse order, and both fill the same fields.
     */
    AcceptConfirmListener(AnswerDetailAdapter adapter, String replyId, String replyterId) {
        this.context = adapter.context;
        this.adapter = adapter;
        this.topicId = replyId;
        this.replyUserId = replyterId;
    }

    AcceptConfirmListener(SubjectDetailAdapter adapter, String replyAuthorId, String topicId) {
        this.context = adapter.context;
        this.adapter = adapter;
        this.topicId = topicId;
        this.replyUserId = replyAuthorId;
    }

    @Override
    public final void onConfirm() {
        AnswerDataLoader loader = new AnswerDataLoader("answer", context);
        // The callback is set before acceptAnswer is called, so the adapter is already registered
        // when the loader reports back.
        loader.setResultCallback(adapter);
        loader.acceptAnswer(topicId, replyUserId);
    }

    @Override
    public final void onCancel() {
    }
}
