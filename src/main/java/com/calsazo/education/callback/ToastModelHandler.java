/*
 * Default model handler. On status 0 it fills and reports the model. Otherwise it toasts any
 * non-empty server msg, then reports failed(model). Subclasses override failed, fill and
 * networkFailure to shape what the listener gets.
 */
package com.calsazo.education.callback;

import android.text.TextUtils;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.widget.LoadingDialog2;
import com.calsazo.util.ToastUtil;

/**
 * status 为 0 时（fill 之后）回调模型，否则提示服务器的 msg 并回调 failed(model)；网络错误回调 networkFailure()
 */
class ToastModelHandler<T extends BaseModel> extends GsonHandler<T> {

	ToastModelHandler(BaseController owner, Class<T> modelClass) {
		super(owner, modelClass, null);
	}

	ToastModelHandler(BaseController owner, Class<T> modelClass, LoadingDialog2 loadingDialog) {
		super(owner, modelClass, loadingDialog);
	}

	@Override
	final void handle(T model) {
		if (model != null && model.status == 0) {
			fill(model);
			// owner.listener is called with no null check, so this handler needs a listener to be
			// set.
			owner.listener.onSuccess(model);
		} else {
			if (model != null && !TextUtils.isEmpty(model.msg)) {
				ToastUtil.showToast(owner.context, model.msg);
			}
			owner.listener.onFailure(failed(model));
		}
	}

	/** status 不为 0 或解析失败时交给 onFailure 的值 */
	Object failed(T model) {
		return model;
	}
}
