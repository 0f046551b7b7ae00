/*
 * Click listener built by one of two constructors, each of which leaves the other's fields null.
 * onClick picks its branch by whether the detail adapter is set.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.model.BdExerciseBookModel;

/**
 * 头像点击. 帖子回复 (ListAdapterHolder): 与 FriendClickListener 相同 (getView 随后用它替换了本监听);
 * 习题集列表 (ExerciseBookAdapter): 打开该习题集详情 (条目里没有老师Id).
 */
final class AvatarClickListener implements View.OnClickListener {
    final ListAdapterHolder detailAdapter;
    final String userId;
    final String isFriend;
    final ExerciseBookAdapter bookAdapter;
    final BdExerciseBookModel.ExerciseBookItem item;

    AvatarClickListener(ListAdapterHolder adapter, String userId, String isFriend) {
        this.detailAdapter = adapter;
        this.userId = userId;
        this.isFriend = isFriend;
        this.bookAdapter = null;
        this.item = null;
    }

    AvatarClickListener(ExerciseBookAdapter adapter, BdExerciseBookModel.ExerciseBookItem item) {
        this.detailAdapter = null;
        this.userId = null;
        this.isFriend = null;
        this.bookAdapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (detailAdapter != null) {
            // Builds a fresh FriendClickListener with the same user Id and friend flag and runs
            // its onClick on the same view.
            new FriendClickListener(detailAdapter, userId, isFriend).onClick(view);
        } else {
            // Only the item's id is passed, with false as the third argument. The book adapter's
            // context must be an Activity, or the cast fails.
            ExerciseBookDetailActivity.start((Activity) bookAdapter.context, item.id, false);
        }
    }
}
