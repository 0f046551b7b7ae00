/*
 * Click listener for a post author's avatar. It does nothing on a fast repeat click, an empty user
 * Id, or the logged-in user's own Id. Otherwise it opens FriendDetailNewActivity with mode 2 for a
 * friend, or builds a new FriendRequestHandler and calls loadQuestion with the user Id.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.StringUtils2;

/**
 * 点帖子作者头像: 好友进入详情, 否则弹出加人气/加好友 (与 FriendClickListener 相同)
 */
final class AuthorClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final String userId;
    final String isFriend;

    AuthorClickListener(CircleListAdapter adapter, String userId, String isFriend) {
        this.adapter = adapter;
        this.userId = userId;
        this.isFriend = isFriend;
    }

    @Override
    public final void onClick(View view) {
        // The checks short-circuit left to right, so the fast-click guard runs first and the user
        // Id is compared only when it is non-empty.
        if (!ClickGuard.isFastClick() && !StringUtils2.isEmpty(userId)
                && !userId.equals(PreferenceStore.getUserId(adapter.context))) {
            // The friend flag is a string, and only an exact "true" counts; null or "TRUE" go to
            // the request branch.
            if ("true".equals(isFriend)) {
                FriendDetailNewActivity.start((Activity) adapter.context, userId, 2);
            } else {
                // The handler is stored on the adapter, replacing any earlier one.
                adapter.imageLoader = new FriendRequestHandler(adapter.context, 1);
                adapter.imageLoader.loadQuestion(userId);
            }
        }
    }
}
