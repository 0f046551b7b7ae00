/*
 * Click listener for a book's buy button. A logged-out user is sent to login for a result with
 * request code 1 and nothing else happens. Otherwise, for a member or a free item, sendBookRequest
 * is called with the item Id, and every other case opens ExerciseBookDetailActivity.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.BdExerciseBookItem;
import com.calsazo.util.ToastUtil;

/**
 * 购买按钮: 先登录 (请求码 1); 会员或限时免费直接加入我的习题集, 收费的到习题集详情页购买.
 */
final class BuyClickListener implements View.OnClickListener {
    final SubjectBookAdapter adapter;
    final BdExerciseBookItem item;
    final SubjectBookViewHolder holder;

    BuyClickListener(SubjectBookAdapter adapter, BdExerciseBookItem item, SubjectBookViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context must be an Activity, both for the login check and for the result
        // request.
        Activity activity = (Activity) adapter.context;
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.startLoginForResult(activity, false, 1);
            return;
        }
        // isFree must be exactly 1; for a non-member, any other value such as 0 or 2 leads to the
        // detail page.
        if (adapter.isMember || item.isFree == 1) {
            SubjectBookAdapter.sendBookRequest(adapter, item.id);
        } else {
            ExerciseBookDetailActivity.start(activity, item.id, false);
        }
    }
}
