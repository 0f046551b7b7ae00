package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;

import com.calsazo.education.VipLogActivity;
import com.calsazo.education.VipPayHandler;

/**
 * A paid membership opens the purchase log and reloads the page; anything else is told to the
 * open pay page.
 */
final class PayResultCallback implements VipPayHandler {
	final XxbMemberFragment fragment;

	PayResultCallback(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void openVipLog(Context context) {
		// A detached fragment has no activity to start from, so nothing opens or reloads.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.startActivity(new Intent(fragment.getActivity(), VipLogActivity.class));
		// The reload runs after the log is started, so the membership page is current when the
		// user comes back.
		fragment.reloadAll();
	}

	@Override
	public final void forwardToFragment(Context context, String requestTag, int eduType) {
		// The call is passed on unchanged to payResultHandler.
		fragment.payResultHandler.forwardToFragment(context, requestTag, eduType);
	}
}
