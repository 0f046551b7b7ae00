/*
 * Groups the views every grouped feed-row holder shares; each of them keeps one in its common
 * field.
 */
package com.calsazo.education.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

/** 动态行公共部分: 标题、内容、时间、删除 */
public final class CommonViewHolder {
	public TextView title;
	public TextView content;
	public TextView time;
	public LinearLayout deleteLayout;
}
