package com.calsazo.education.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one GradePopupWindow row, kept as the row's tag.
 */
final class GradeViewHolder {
    /**
     * The popup that owns this row; fixed when the holder is made.
     */
    final GradePopupWindow owner;
    TextView nameView;
    ImageView checkView;

    GradeViewHolder(GradePopupWindow owner) {
        this.owner = owner;
    }
}
