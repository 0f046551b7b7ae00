package com.calsazo.education.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one ActionPopup row, kept as the row's tag.
 */
final class ActionViewHolder {
    /**
     * Lets row code reach the popup from the tag alone.
     */
    final ActionPopup popup;
    TextView labelView;
    ImageView iconView;
    TextView badgeView;
    ImageView redDotView;

    ActionViewHolder(ActionPopup popup) {
        this.popup = popup;
    }
}
