/*
 * View holder for a group row of AudioWalletAdapter: a spacer, three texts, an expand tip with an
 * arrow image, and two divider lines; references only, no logic.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AudioWalletGroupHolder {
    final AudioWalletAdapter adapter;

    View blankView;
    TextView group1View;
    TextView countView;
    TextView group3View;
    TextView expandTipView;
    ImageView arrowView;
    View line1View;
    View line2View;

    /**
     * The byte parameter is not used.
     */
    AudioWalletGroupHolder(AudioWalletAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
