package com.calsazo.education.request;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.ModelResponseHandler;
import com.calsazo.education.model.UserInfoModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 修改昵称
 */
public final class UpdateNameRequest extends BaseController {

	private final Context context;

	public UpdateNameRequest(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 提交资料修改（loginname），成功回调 UserInfoModel，失败回调提示文字
	 */
	public final void send(RequestParams params) {
		// Params are posted unchanged, so the caller must fill in loginname.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/user/updateProfile", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, UserInfoModel.class)));
		} else if (listener != null) {
			// Offline, the failure argument is null rather than a message text, so listeners must
			// accept null.
			listener.onFailure(null);
		}
	}
}
