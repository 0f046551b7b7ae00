/*
 * Routes each click to rightTextViewClick of the activity passed at construction; the clicked view
 * is ignored.
 */
package com.calsazo.base;

import android.view.View;

/** 标题栏右侧文字点击 */
final class RightTextClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightTextClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rightTextViewClick();
	}
}
