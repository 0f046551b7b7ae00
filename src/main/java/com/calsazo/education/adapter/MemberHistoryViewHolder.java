/*
 * Caches the time-range label, invite-code label and not-filled icon of one row in
 * MemberHistoryAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberHistoryViewHolder {
    TextView timeRange;
    TextView inviteCode;
    ImageView notInputIcon;
    final MemberHistoryAdapter adapter;

    MemberHistoryViewHolder(MemberHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
