/*
 * Row click handler for the search-record list that branches on the adapter's selection mode.
 */
package com.calsazo.education.adapter;

import android.os.Bundle;
import android.view.View;

import com.calsazo.education.HomeActivity;
import com.calsazo.education.model.Problem;

/** 点一条搜题记录: 选择模式下勾选它, 否则打开它的题目详情 */
final class FavoriteItemListener implements View.OnClickListener {
    final FavoriteCursorAdapter adapter;
    final View view;

    FavoriteItemListener(FavoriteCursorAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The holder comes from the row view captured at construction, not from the clicked view
        // v.
        FavoriteViewHolder holder = (FavoriteViewHolder) view.getTag();
        if (adapter.selectionMode) {
            // performClick runs whatever click listener deleteLayout has, so tapping the row and
            // tapping the check control select the same way.
            holder.deleteLayout.performClick();
            return;
        }
        Bundle bundle = (Bundle) holder.nameText.getTag();
        // Only the image id, image url and timestamp are copied from the row's tag bundle into the
        // Problem passed to the detail screen.
        Problem problem = new Problem();
        problem.imgUuid = bundle.getString("imageId");
        problem.img_url = bundle.getString("image_url");
        problem.timeStamp = bundle.getLong("timestamp");
        HomeActivity.openQuestionDetail(problem, "", 4);
    }
}
