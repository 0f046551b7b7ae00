/*
 * Wraps a ResultCallback so that it receives a UserInfoModel's result field instead of the model.
 * Any other success value and each failure pass through unchanged, and a null target drops all
 * calls.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.UserInfoModel;

/**
 * 把 UserInfoModel 结果换成其中的 UserInfo 再交给回调
 */
final class UserInfoUnwrapper implements ResultCallback {
	final ResultCallback target;

	UserInfoUnwrapper(ResultCallback target) {
		this.target = target;
	}

	@Override
	public final void onSuccess(Object result) {
		if (target != null) {
			target.onSuccess(result instanceof UserInfoModel ? ((UserInfoModel) result).result : result);
		}
	}

	@Override
	public final void onFailure(Object result) {
		if (target != null) {
			target.onFailure(result);
		}
	}
}
