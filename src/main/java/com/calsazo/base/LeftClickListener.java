/*
 * Routes each click to onLeftClicked of the activity passed at construction; the clicked view is
 * ignored.
 */
package com.calsazo.base;

import android.view.View;

/** 标题栏左按钮点击 */
final class LeftClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	LeftClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onLeftClicked();
	}
}
