/*
 * Caches the name label and its layout for one grade row in GradeAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class GradeViewHolder {
    TextView nameText;
    RelativeLayout layout;
    final GradeAdapter adapter;

    GradeViewHolder(GradeAdapter adapter) {
        this.adapter = adapter;
    }
}
