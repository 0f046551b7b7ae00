package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.RequestParams;

/**
 * 退出登录：通知服务端结束会话
 */
public final class AccountRequestTask extends BaseController {

	public AccountRequestTask(Context context) {
		super(context);
	}

	/**
	 * 成功回调 BaseModel
	 */
	public final void request(String value) {
		RequestParams params = new RequestParams();
		params.put("value", value);
		Requests.send(this, Requests.POST, AccountApi.USER_API + "logout", params,
				new ModelResponseHandler(this, BaseModel.class));
	}
}
