package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用响应处理：status 为 0 时把 result 里的一个字段（数字为 Integer，文字为 String）交给 onSuccess，否则回调 msg；
 * key 为 null 时交出 result 本身（JSONObject 或 JSONArray）
 */
public final class ResultFieldHandler extends AsyncHttpResponseHandler {
	final BaseController owner;
	final String key;

	public ResultFieldHandler(BaseController owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.optInt("status", -1) != 0) {
				owner.listener.onFailure(json.optString("msg"));
				return;
			}
			owner.listener.onSuccess(key == null ? json.get("result") : json.getJSONObject("result").get(key));
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.onFailure("解析错误");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null && owner.context != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
