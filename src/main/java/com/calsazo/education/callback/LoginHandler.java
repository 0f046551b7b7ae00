/*
 * Login and registration handler that saves the session before the listener runs. On status 0,
 * parsed builds one cookie string from all Set-Cookie headers and stores it along with any token
 * from result, and JsonResponseHandler then reports success.
 */
package com.calsazo.education.callback;

import android.text.TextUtils;

import com.calsazo.education.exercise.PreferenceStore;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.json.JSONObject;

/**
 * 登录/注册响应：成功时保存会话 cookie（cookie_tag）和 token（http_token），把整个响应的 JSONObject 交给 onSuccess；
 * 否则 onFailure 收到服务器的提示文字
 */
final class LoginHandler extends JsonResponseHandler {

	LoginHandler(AccountApi owner) {
		super(owner);
	}

	@Override
	void parsed(JSONObject json, Header[] headers) {
		if (json.optInt("status", -1) != 0) {
			return;
		}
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
					// Elements are joined as name=value pairs separated by "; ", so cookies a=1
					// and b=2 give "a=1; b=2"; attributes such as path are left out.
					cookie.append(element.getName()).append('=').append(element.getValue());
				}
			}
		}
		// With no Set-Cookie header the stored cookie stays unchanged, and a missing or empty
		// token likewise leaves the stored token alone.
		if (cookie.length() > 0) {
			PreferenceStore.setCookieTag(owner.context, cookie.toString());
		}
		JSONObject result = json.optJSONObject("result");
		if (result != null && !TextUtils.isEmpty(result.optString("token"))) {
			PreferenceStore.setHttpToken(owner.context, result.optString("token"));
		}
	}
}
