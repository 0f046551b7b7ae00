/*
 * When clicked, asks the adapter to show the accept dialog for the activity's current post id and
 * author id.
 */
package com.calsazo.education.adapter;

import android.view.View;

/**
 * 楼主看到的"等你采纳"提示: 问是否采纳这个回答 (题目Id postId, 回答者 authorId, 见 AnswerDetailActivity)
 */
final class WaitAcceptClickListener implements View.OnClickListener {
    final AnswerDetailAdapter adapter;

    WaitAcceptClickListener(AnswerDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Both ids are read from the activity at click time, not captured at construction.
        adapter.showAcceptDialog(adapter.activity.postId, adapter.activity.authorId);
    }
}
