package com.calsazo.education;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one recharge option row: its amount, its frame and its check mark.
 */
final class ViewHolder {
    final RechargeOptionAdapter adapter;
    /**
     * All three views start null and are set by the code that builds the row.
     */
    TextView coinText;
    RelativeLayout valueLayout;
    ImageView checkedImage;

    ViewHolder(RechargeOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
