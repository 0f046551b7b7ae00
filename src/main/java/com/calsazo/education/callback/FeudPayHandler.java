/*
 * Binds an AudioApi owner and its loading dialog to ToastModelHandler, decoding replies into
 * BaseModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.widget.LoadingDialog2;

/** 追问付费：关掉加载框，回调 BaseModel */
final class FeudPayHandler extends ToastModelHandler<BaseModel> {

	FeudPayHandler(AudioApi owner, LoadingDialog2 loadingDialog) {
		super(owner, BaseModel.class, loadingDialog);
	}
}
