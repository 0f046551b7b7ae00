/*
 * Routes each click to onRightInnerClicked of the activity passed at construction; the clicked
 * view is ignored.
 */
package com.calsazo.base;

import android.view.View;

/** 标题栏右侧内按钮点击 */
final class RightInnerClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightInnerClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onRightInnerClicked();
	}
}
