package com.calsazo.education.fragment;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ChargeCategoryDetailResult;

/**
 * The current membership arrived: the page shows the stored member state with the period's end
 * date, and again once the user info (which stores the member state) comes back from the server.
 */
final class MemberInfoCallback implements ResultCallback {
	final XxbMemberFragment fragment;

	MemberInfoCallback(XxbMemberFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// A reply after the page is gone is ignored.
		if (fragment.getActivity() == null) {
			return;
		}
		if (result instanceof ChargeCategoryDetailResult) {
			ChargeCategoryDetailResult model = (ChargeCategoryDetailResult) result;
			// A missing result or an end time of 0 keeps the previous expireTime.
			if (model.result != null && model.result.endTime > 0) {
				fragment.expireTime = model.result.endTime;
			}
			// 会员状态随用户资料重新取回并保存，取回后（UserInfoModel）再显示一次
			AccountApi api = new AccountApi(fragment.getActivity());
			// The user info reply comes back here too; it is not a ChargeCategoryDetailResult, so
			// no further request follows and only the view is refreshed.
			api.setCallback(this);
			api.requestUserInfo();
		}
		// Runs for both replies, so the view shows the stored state before and after the user info
		// arrives.
		fragment.memberStatus = PreferenceStore.getVipType(fragment.getActivity());
		fragment.updateMemberView();
	}

	@Override
	public final void onFailure(Object result) {
	}
}
