/*
 * Binds a TeacherApi owner and a LoadingDialog2 to ToastModelHandler, decoding replies into
 * RequestTeacherCountModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.RequestTeacherCountModel;
import com.calsazo.education.widget.LoadingDialog2;

/** 追问次数：关掉加载框，回调 RequestTeacherCountModel */
final class FeudCountHandler extends ToastModelHandler<RequestTeacherCountModel> {

	FeudCountHandler(TeacherApi owner, LoadingDialog2 loadingDialog) {
		super(owner, RequestTeacherCountModel.class, loadingDialog);
	}
}
