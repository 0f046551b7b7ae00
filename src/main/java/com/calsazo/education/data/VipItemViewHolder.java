/*
 * Holds the views of one VIP record row: text fields plus a course layout.
 */
package com.calsazo.education.data;

import android.widget.LinearLayout;
import android.widget.TextView;

/** 会员记录列表项的控件 */
final class VipItemViewHolder {
    TextView typeName;
    TextView name;
    TextView mobile;
    TextView fee;
    TextView duration;
    TextView time;
    TextView money;
    LinearLayout courseLayout;
}
