/*
 * Binds a TeacherApi owner and its loading dialog to ToastModelHandler, decoding replies into
 * BaseModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.widget.LoadingDialog2;

/** 提交追问：关掉加载框，回调 BaseModel */
final class FeudSubmitHandler extends ToastModelHandler<BaseModel> {

	FeudSubmitHandler(TeacherApi owner, LoadingDialog2 loadingDialog) {
		super(owner, BaseModel.class, loadingDialog);
	}
}
