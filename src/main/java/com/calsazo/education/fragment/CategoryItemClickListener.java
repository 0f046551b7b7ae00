package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ChargeCategoriesListModel;
import com.calsazo.education.model.ChargeCategoryDetailResult;
import com.calsazo.util.ToastUtil;

/**
 * A plan was chosen: the popup closes, the plan's period and price are asked for, and the pay
 * dialog offers the ways to pay for it.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener, ResultCallback {
	final XxbMemberFragment fragment;
	final ChargeCategoriesListModel model;
	private ChargeCategoriesListModel.ChargeCategoryItem item;

	CategoryItemClickListener(XxbMemberFragment parent, ChargeCategoriesListModel categories) {
		fragment = parent;
		model = categories;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup closes even when the position turns out to be out of range.
		if (fragment.categoryPopup != null) {
			fragment.categoryPopup.dismiss();
		}
		if (position < 0 || position >= model.result.size()) {
			return;
		}
		// Kept for onSuccess, which pairs the plan with its detail; a second tap before the reply
		// replaces it.
		item = model.result.get(position);
		// This listener is also the loader's callback, so the detail reply comes back to onSuccess
		// below.
		ChargeLoader loader = new ChargeLoader(fragment.getActivity());
		loader.setCallback(this);
		loader.loadCategory(item.id);
	}

	@Override
	public final void onSuccess(Object result) {
		ChargeCategoryDetailResult detail = (ChargeCategoryDetailResult) result;
		// The cast lets null through; a detached fragment or an empty reply shows nothing.
		if (fragment.getActivity() == null || detail == null || detail.result == null) {
			return;
		}
		// 2: the price is shown and every way to pay is offered
		XxbMemberFragment.showPayConfirmDialog(fragment, item, detail.result, 2);
	}

	@Override
	public final void onFailure(Object result) {
		// Failures that are not text are dropped silently.
		if (result instanceof String && fragment.getActivity() != null) {
			ToastUtil.show(fragment.getActivity(), (String) result);
		}
	}
}
