/*
 * Routes each click to onRightClicked of the activity passed at construction; the clicked view is
 * ignored.
 */
package com.calsazo.base;

import android.view.View;

/** 标题栏右按钮点击 */
final class RightClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onRightClicked();
	}
}
