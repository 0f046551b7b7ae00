package com.calsazo.education.fragment;

import com.calsazo.data.user.UserStore;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.util.ToastUtil;

/**
 * The chosen school was saved to the profile: the stored profile takes the new copy and the
 * picker closes with result 20 (the callers read the school from the stored profile).
 */
final class SchoolSelectCallback implements ResultCallback {
	final NewSchoolFragment fragment;

	SchoolSelectCallback(NewSchoolFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// When the picker is already closing, neither the store nor the result is touched.
		if (fragment.activity == null || fragment.activity.isFinishing()) {
			return;
		}
		if (result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
			// The profile is stored before finishing, so the caller reads the new school when it
			// gets result 20.
			UserStore.saveUserInfo(fragment.activity, ((UserInfoModel) result).result);
		}
		fragment.activity.setResult(20);
		fragment.activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String && fragment.activity != null) {
			ToastUtil.show(fragment.activity, (String) result);
		}
	}
}
