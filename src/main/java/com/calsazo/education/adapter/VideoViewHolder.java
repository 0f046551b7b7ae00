/*
 * Holds the views of one video row so the cursor adapter and the click and image listeners can
 * reach them without repeated lookups.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VideoViewHolder {
    final VideoCursorAdapter adapter;

    /**
     * These view fields stay null until assigned after inflation; the listeners use newBadge and
     * photo without null checks.
     */
    RelativeLayout layout;
    ImageView photo;
    TextView newBadge;
    TextView name;
    TextView time;
    TextView description;
    TextView commentNum;
    LinearLayout commentLayout;

    VideoViewHolder(VideoCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
