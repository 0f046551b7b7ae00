/*
 * Posts the logout call to the shared user address, sending the value argument as is and reporting
 * a parsed BaseModel.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;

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
		Requests.send(this, Requests.POST, AccountApi.USER_API + "logout", Requests.params("value", value),
				new ModelResponseHandler(this, BaseModel.class));
	}
}
