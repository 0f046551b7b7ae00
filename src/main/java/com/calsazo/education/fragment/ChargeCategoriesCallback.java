/*
 * Handles the reply to the membership plan request that the charge button starts. Either way the
 * loading dialog handed in by the caller is closed. A usable list goes to
 * XxbMemberFragment.showCategoryPopup, and an error text from the request is toasted.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ChargeCategoriesListModel;
import com.calsazo.education.widget.LoadingDialog;
import com.calsazo.util.ToastUtil;

/**
 * The membership plans arrived: the loading dialog closes and the plans are shown in the popup
 * above the charge button.
 */
final class ChargeCategoriesCallback implements ResultCallback {
	final XxbMemberFragment fragment;
	final LoadingDialog dialog;

	ChargeCategoriesCallback(XxbMemberFragment parent, LoadingDialog loadingDialog) {
		fragment = parent;
		dialog = loadingDialog;
	}

	@Override
	public final void onSuccess(Object result) {
		// Dismissed before the activity check, so the dialog also closes when the fragment has
		// already left its activity.
		dialog.dismiss();
		if (fragment.getActivity() == null) {
			return;
		}
		ChargeCategoriesListModel model = (ChargeCategoriesListModel) result;
		// A null model, a null list and an empty list all end in the toast rather than an empty
		// popup.
		if (model != null && model.result != null && !model.result.isEmpty()) {
			XxbMemberFragment.showCategoryPopup(fragment, model);
		} else {
			ToastUtil.show(fragment.getActivity(), "暂无会员套餐");
		}
	}

	@Override
	public final void onFailure(Object result) {
		dialog.dismiss();
		// A failure that carries no String only closes the dialog, with no message shown.
		if (result instanceof String && fragment.getActivity() != null) {
			ToastUtil.show(fragment.getActivity(), (String) result);
		}
	}
}
