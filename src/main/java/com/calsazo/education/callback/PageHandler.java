/*
 * Pagination handler that ignores status in handle: a null model yields onFailure(null), and any
 * other model is filled and then passed to onSuccess.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;

/**
 * 消息分页：不看 status，解析出模型就（fill 之后）回调它，否则（含网络错误）回调 null
 */
class PageHandler<T extends BaseModel> extends GsonHandler<T> {

	PageHandler(TeacherApi owner, Class<T> modelClass) {
		super(owner, modelClass, null);
	}

	@Override
	final void handle(T model) {
		if (model == null) {
			owner.listener.onFailure(null);
			return;
		}
		// fill runs before delivery so a subclass can tag the model first.
		fill(model);
		owner.listener.onSuccess(model);
	}
}
