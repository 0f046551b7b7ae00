package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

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
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, AccountApi.USER_API + "logout", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, BaseModel.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
