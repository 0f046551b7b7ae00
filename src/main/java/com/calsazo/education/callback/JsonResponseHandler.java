/*
 * Base handler for callers that want raw JSON rather than a model. onSuccess parses the body and
 * runs the parsed hook on every response before it checks for a listener, so subclasses such as
 * LoginHandler can save state either way. It then sends result(json) to onSuccess on status 0 or
 * with passAll, and message(msg) to onFailure otherwise.
 */
package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用响应处理：status 为 0 时把 result(json)（默认整个响应的 JSONObject）交给 onSuccess，否则回调服务器给出的 msg（文字）；
 * passAll 为 true 时不论 status 都交给 onSuccess，由回调自己判断
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {
	final BaseController owner;
	final boolean passAll;

	public JsonResponseHandler(BaseController owner) {
		this(owner, false);
	}

	public JsonResponseHandler(BaseController owner, boolean passAll) {
		this.owner = owner;
		this.passAll = passAll;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		try {
			JSONObject json = new JSONObject(content);
			parsed(json, headers);
			if (owner.listener == null) {
				return;
			}
			// A missing status counts as -1, so it is a failure unless passAll is set.
			if (passAll || json.optInt("status", -1) == 0) {
				owner.listener.onSuccess(result(json));
			} else {
				// optString gives empty text when msg is absent, so onFailure may receive an empty
				// string.
				owner.listener.onFailure(message(json.optString("msg")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				// Bodies that are not JSON, including empty ones, report a fixed parse-error text,
				// and so do result overrides that throw JSONException.
				owner.listener.onFailure("解析错误");
			}
		}
	}

	/** 解析之后、不论有无回调都先做的事 */
	void parsed(JSONObject json, Header[] headers) {
	}

	/** 成功时交给 onSuccess 的值 */
	Object result(JSONObject json) throws JSONException {
		return json;
	}

	/** 失败时交给 onFailure 的提示，子类可先显示它 */
	String message(String msg) {
		return msg;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null && owner.context != null) {
			// A transport error reports the localized network_error string; without a context
			// nothing is reported.
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
