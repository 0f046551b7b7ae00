/*
 * Caches the views of one search-record row for FavoriteCursorAdapter. deleteLayout and deleteIcon
 * form the row's selection control, which the item and check listeners click and redraw.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 搜题记录条目; nameText 的 tag 是这一行的数据 (imageId、image_url、timestamp ...) */
final class FavoriteViewHolder {
    final FavoriteCursorAdapter adapter;

    TextView nameText;
    TextView noAnswerText;
    ImageView photo;
    TextView createTime;
    TextView subjectName;
    ImageView audioStatus;
    View content;
    LinearLayout deleteLayout;
    ImageView deleteIcon;
    TextView feedbackTip;

    FavoriteViewHolder(FavoriteCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
