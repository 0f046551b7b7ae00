/*
 * View cache for an exercise book row that serves two layouts. Only the fields of the inflated
 * layout are filled and the rest stay null, so binding code must use just the group that matches
 * the layout.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 习题集条目: 会员"我的习题集"布局用 label/countText/commentText, 购买布局用其余的 */
final class SubjectBookViewHolder {
    /**
     * Back reference to the owning adapter; it is the only field set at construction.
     */
    final SubjectBookAdapter adapter;

    TextView label;
    ImageView icon;
    TextView countText;
    TextView commentText;
    RelativeLayout itemContent;

    TextView evaluateText;
    TextView title;
    TextView buyButton;
    TextView priceText;
    TextView badCount;
    TextView midCount;
    TextView goodCount;
    LinearLayout goodLayout;
    LinearLayout midLayout;
    LinearLayout badLayout;
    View divider;
    View bottomLine;
    View bottomLineShort;
    TextView noComment;

    SubjectBookViewHolder(SubjectBookAdapter adapter) {
        this.adapter = adapter;
    }
}
