/*
 * Save button of the nickname screen: the trimmed name is checked, and an update request is sent
 * only when it differs from the starting name.
 */
package com.calsazo.education;

import android.text.TextUtils;
import android.view.View;

import com.calsazo.util.ToastUtil;

/**
 * Submits the new nickname; an unchanged name just closes the screen.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final UpdateNameAndSchoolActivity activity;

	ConfirmClickListener(UpdateNameAndSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String name = activity.nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(activity, "昵称不能为空");
			return;
		}
		// The comparison uses the trimmed text, so adding spaces around the old name also just
		// closes.
		if (name.equals(activity.initialName)) {
			activity.finish();
			return;
		}
		activity.loginName = name;
		UpdateNameAndSchoolActivity.requestUpdateName(activity);
	}
}
