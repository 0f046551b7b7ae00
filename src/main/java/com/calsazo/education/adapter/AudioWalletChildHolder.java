/*
 * View holder for a child row of AudioWalletAdapter, holding time, buy, count and content text
 * views, a red-packet image, and top and bottom lines.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AudioWalletChildHolder {
    final AudioWalletAdapter adapter;

    TextView timeView;
    TextView buyView;
    TextView countView;
    TextView contentView;
    ImageView redpackView;
    View topLineView;
    View bottomLineView;

    /**
     * The byte parameter is not used.
     */
    AudioWalletChildHolder(AudioWalletAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
