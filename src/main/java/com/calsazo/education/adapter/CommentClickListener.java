/*
 * Click listener with two constructors, each of which leaves the other's fields null. onClick
 * checks the list adapter first and otherwise uses the detail adapter.
 */
package com.calsazo.education.adapter;

import android.view.View;

/**
 * 学习圈列表 (CircleListAdapter) 的评论按钮: 打开帖子详情并定位到评论;
 * 帖子详情回复列表 (ListAdapterHolder) 里楼主的头像: 与点回复者头像一样 (FriendClickListener).
 */
final class CommentClickListener implements View.OnClickListener {
    final CircleListAdapter listAdapter;
    final String topicId;
    final ListAdapterHolder detailAdapter;

    CommentClickListener(CircleListAdapter adapter, String topicId) {
        this.listAdapter = adapter;
        this.topicId = topicId;
        this.detailAdapter = null;
    }

    CommentClickListener(ListAdapterHolder adapter) {
        this.listAdapter = null;
        this.topicId = null;
        this.detailAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (listAdapter != null) {
            // true is passed as the second argument to openDetail.
            listAdapter.openDetail(topicId, true);
        } else if (detailAdapter.circle != null) {
            // Does nothing while the detail adapter has no circle yet; otherwise it delegates to a
            // new FriendClickListener with the circle's userId and is_friend.
            new FriendClickListener(detailAdapter, detailAdapter.circle.userId, detailAdapter.circle.is_friend).onClick(view);
        }
    }
}
