package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.util.ToastUtil;

/**
 * The cropped avatar was uploaded (the API stores the new profile): the new address is kept and
 * the profile field saved.
 */
final class AvatarUploadCallback implements ResultCallback {
	final PersonalDetailFragment fragment;

	AvatarUploadCallback(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		// With the fragment detached or no profile loaded, there is nothing to update.
		if (fragment.getActivity() == null || fragment.userInfo == null) {
			return;
		}
		// Without a profile in the reply, the old image address stays, but the field is still
		// saved.
		if (result instanceof UserInfoModel && ((UserInfoModel) result).result != null) {
			fragment.userInfo.setProfile_image_url(((UserInfoModel) result).result.getProfile_image_url());
		}
		fragment.saveField(1);
	}

	@Override
	public final void onFailure(Object result) {
		if (fragment.getActivity() != null) {
			// The server's message is shown when it is text, otherwise a fixed failure text.
			ToastUtil.show(fragment.getActivity(), result instanceof String ? (String) result : "头像上传失败");
		}
	}
}
