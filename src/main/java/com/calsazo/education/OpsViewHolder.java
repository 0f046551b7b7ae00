package com.calsazo.education;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one activity row: its picture and its name.
 */
final class OpsViewHolder {
    /**
     * Only the activity is fixed here. The two views are assigned by whoever builds the row.
     */
    final OpsActivity activity;
    TextView textView;
    ImageView imageView;

    OpsViewHolder(OpsActivity activity) {
        this.activity = activity;
    }
}
