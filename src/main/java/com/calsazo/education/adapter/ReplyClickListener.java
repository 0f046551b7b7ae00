/*
 * Comment button for reply rows: each click asks CircleDetailActivity to focus its input box.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.CircleDetailActivity;

/** 回复列表的评论按钮: 在帖子详情页弹出输入框 */
final class ReplyClickListener implements View.OnClickListener {
    final ListAdapterHolder adapter;

    ReplyClickListener(ListAdapterHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // In any other context the click is ignored, so the cast below cannot fail.
        if (adapter.context instanceof CircleDetailActivity) {
            ((CircleDetailActivity) adapter.context).focusInput();
        }
    }
}
