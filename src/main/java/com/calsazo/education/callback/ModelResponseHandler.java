/*
 * General handler that parses each response twice: once as a JSONObject for status and msg, and
 * once with Gson into modelClass. It then sends the model to onSuccess on status 0, or whatever
 * the status when passAll is set, and sends msg to onFailure otherwise.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用响应处理：status 为 0 时用 Gson 解析成给定的模型回调 onSuccess，否则回调服务器给出的 msg（文字）
 */
public final class ModelResponseHandler extends AsyncHttpResponseHandler {
	final BaseController owner;
	final Class<?> modelClass;
	/** 为 true 时不论 status 都把模型交给 onSuccess，由回调自己判断 */
	final boolean passAll;

	public ModelResponseHandler(BaseController owner, Class<?> modelClass) {
		this(owner, modelClass, false);
	}

	public ModelResponseHandler(BaseController owner, Class<?> modelClass, boolean passAll) {
		this.owner = owner;
		this.modelClass = modelClass;
		this.passAll = passAll;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		// With no listener nothing is parsed, so this handler has no side effects.
		if (owner.listener == null) {
			return;
		}
		int status;
		String msg;
		Object model;
		try {
			JSONObject json = new JSONObject(content);
			// getInt throws when status is missing, so such a body is a parse error rather than a
			// failure carrying msg.
			status = json.getInt("status");
			msg = json.optString("msg");
			model = new Gson().fromJson(content, modelClass);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.onFailure("解析错误");
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			owner.listener.onFailure("解析错误");
			return;
		}
		// A null model fails even with passAll, and the listener then gets msg.
		if ((status == 0 || passAll) && model != null) {
			owner.listener.onSuccess(model);
		} else {
			owner.listener.onFailure(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null && owner.context != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
