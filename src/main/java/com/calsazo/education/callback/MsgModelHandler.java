/*
 * Base handler that turns one parsed model into exactly one listener call: success(model) when
 * status is 0 and accepts agrees, otherwise the server msg, or null when no model was parsed.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;

import mobi.icef1timu511.souti.R;

/**
 * status 为 0 且 accepts(model) 时回调 success(model)，否则回调服务器给出的 msg（解析失败为 null）；
 * 网络错误回调网络错误的文字
 */
abstract class MsgModelHandler<T extends BaseModel> extends GsonHandler<T> {

	MsgModelHandler(BaseController owner, Class<T> modelClass) {
		super(owner, modelClass, null);
	}

	@Override
	final void handle(T model) {
		if (model != null && model.status == 0 && accepts(model)) {
			owner.listener.onSuccess(success(model));
		} else {
			owner.listener.onFailure(model == null ? null : model.msg);
		}
	}

	/**
	 * Hook that lets a subclass reject a status-0 model. A rejected model is reported through its
	 * msg, like a server failure.
	 */
	boolean accepts(T model) {
		return true;
	}

	/** 成功时交给 onSuccess 的值 */
	abstract Object success(T model);

	@Override
	Object networkFailure() {
		return owner.context.getString(R.string.network_error);
	}
}
