/*
 * Handles a tap on a list avatar. Rapid repeat taps, an empty user id and the viewer's own id are
 * ignored. A friend opens the friend detail screen, and anyone else starts a friend request
 * through a FriendRequestHandler, which is stored on the shared adapter holder.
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
 * 点击好友 列表头像
 * */
final class FriendClickListener implements View.OnClickListener {

    final ListAdapterHolder adapter;
    final String userId;
    final String isFriend;

    /**
     * @param userId
     *            列表Item前面 用户头像的用户ID
     *
     * @param isFriend
     *            观察者是否是 列表头像用户的好友
     */
    FriendClickListener(ListAdapterHolder adapter, String userId, String isFriend) {
        this.adapter = adapter;
        this.userId = userId;
        this.isFriend = isFriend;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            if (!StringUtils2.isEmpty(userId)) {
                // 友情提示, 不能点自己头像
                if (!userId.equals(PreferenceStore.getUserId(adapter.context))) {
                    // Only the exact string "true" counts as a friend, so null, "TRUE" or any
                    // other value takes the friend-request path.
                    if ("true".equals(isFriend)) {
                        // The cast requires adapter.context to be an Activity, or it throws
                        // ClassCastException.
                        FriendDetailNewActivity.start((Activity) adapter.context, userId, 2);
                    } else {
                        adapter.friendRequestHandler = new FriendRequestHandler(adapter.context, 1);
                        adapter.friendRequestHandler.loadQuestion(userId);
                    }
                }
            }
        }
    }
}
