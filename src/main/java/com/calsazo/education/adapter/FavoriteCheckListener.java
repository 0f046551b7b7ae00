/*
 * Toggles a search record's selected flag in the problem table when its check control is clicked.
 * The icon changes at once, and the new flag is written through the content resolver.
 */
package com.calsazo.education.adapter;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.calsazo.education.model.Problem;

import mobi.icef1timu511.souti.R;

/** 选择模式下勾选/取消勾选一条记录 (problem 表的 is_selected), 批量删除时按它删 */
final class FavoriteCheckListener implements View.OnClickListener {
    final FavoriteCursorAdapter adapter;
    final FavoriteViewHolder holder;
    final int isSelected;

    FavoriteCheckListener(FavoriteCursorAdapter adapter, FavoriteViewHolder holder, int isSelected) {
        this.adapter = adapter;
        this.holder = holder;
        this.isSelected = isSelected;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = (Bundle) holder.nameText.getTag();
        // The flag flips relative to the value captured when the listener was built: 1 becomes 0,
        // while 0 or any other value becomes 1.
        int selected = isSelected == 1 ? 0 : 1;
        holder.deleteIcon.setImageResource(selected == 1 ? R.drawable.ic_selected_yes : R.drawable.ic_selected_no);
        ContentValues values = new ContentValues();
        values.put("is_selected", selected);
        // Rows are matched where image_uuid equals the bundle's imageId, so every row sharing that
        // id gets the new flag.
        view.getContext().getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?",
                new String[] { bundle.getString("imageId") });
    }
}
