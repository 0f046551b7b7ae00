/*
 * Click handler for the membership charge button that asks XxbMemberFragment to load the plan
 * list, skipping the click whenever ClickGuard.isFastClick() returns true.
 */
package com.calsazo.education.fragment;

import android.view.View;

import com.calsazo.education.util.ClickGuard;

/**
 * "成为会员" / "会员续费": loads the membership plans to choose from.
 */
final class ChargeButtonClickListener implements View.OnClickListener {
	final XxbMemberFragment fragment;

	ChargeButtonClickListener(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
			XxbMemberFragment.loadChargeCategoryList(fragment);
		}
	}
}
