package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ChargeCategoryDetailResult;

/**
 * The current membership arrived: the page shows the stored member state with the period's end
 * date.
 */
final class MemberInfoCallback implements ResultCallback {
	final XxbMemberFragment fragment;

	MemberInfoCallback(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		if (fragment.getActivity() == null) {
			return;
		}
		ChargeCategoryDetailResult model = (ChargeCategoryDetailResult) result;
		fragment.memberStatus = PreferenceStore.getVipType(fragment.getActivity());
		if (model != null && model.result != null && model.result.endTime > 0) {
			fragment.expireTime = model.result.endTime;
		}
		fragment.updateMemberView();
	}

	@Override
	public final void onFailure(Object result) {
	}
}
