package com.calsazo.education.fragment;

import com.calsazo.data.user.UserStore;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.util.ToastUtil;

/**
 * A profile field was saved: the stored profile takes the server's copy, and the page redraws
 * when it is next resumed.
 */
final class SaveFieldCallback implements ResultCallback {
	final PersonalDetailFragment fragment;

	SaveFieldCallback(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// Once detached there is no context to store with, so the result is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		// Without a usable server copy, the local profile is stored as it stands.
		if (result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
			fragment.userInfo = ((UserInfoModel) result).result;
		}
		UserStore.saveUserInfo(fragment.getActivity(), fragment.userInfo);
		// The page is only marked here, not redrawn; it updates on its next resume.
		PersonalDetailFragment.markNeedsRefresh(fragment);
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String && fragment.getActivity() != null) {
			ToastUtil.show(fragment.getActivity(), (String) result);
		}
	}
}
