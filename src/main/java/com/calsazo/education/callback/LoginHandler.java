package com.calsazo.education.callback;

import android.text.TextUtils;

import com.calsazo.education.exercise.PreferenceStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录/注册响应：成功时保存会话 cookie（cookie_tag）和 token（http_token），把整个响应的 JSONObject 交给 onSuccess；
 * 否则 onFailure 收到服务器的提示文字
 */
final class LoginHandler extends AsyncHttpResponseHandler {
	final AccountApi owner;

	LoginHandler(AccountApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		JSONObject json;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onFailure("解析错误");
			}
			return;
		}
		if (json.optInt("status", -1) == 0) {
			StringBuilder cookie = new StringBuilder();
			if (headers != null) {
				for (Header header : headers) {
					if (!"Set-Cookie".equalsIgnoreCase(header.getName())) {
						continue;
					}
					for (HeaderElement element : header.getElements()) {
						if (cookie.length() > 0) {
							cookie.append("; ");
						}
						cookie.append(element.getName()).append('=').append(element.getValue());
					}
				}
			}
			if (cookie.length() > 0) {
				PreferenceStore.setCookieTag(owner.context, cookie.toString());
			}
			JSONObject result = json.optJSONObject("result");
			if (result != null && !TextUtils.isEmpty(result.optString("token"))) {
				PreferenceStore.setHttpToken(owner.context, result.optString("token"));
			}
		}
		if (owner.listener == null) {
			return;
		}
		if (json.optInt("status", -1) == 0) {
			owner.listener.onSuccess(json);
		} else {
			owner.listener.onFailure(json.optString("msg"));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
