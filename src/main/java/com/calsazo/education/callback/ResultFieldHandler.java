package com.calsazo.education.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用响应处理：status 为 0 时把 result 里的一个字段（数字为 Integer，文字为 String）交给 onSuccess，否则回调 msg；
 * key 为 null 时交出 result 本身（JSONObject 或 JSONArray）
 */
public final class ResultFieldHandler extends JsonResponseHandler {
	final String key;

	public ResultFieldHandler(BaseController owner, String key) {
		super(owner);
		this.key = key;
	}

	@Override
	Object result(JSONObject json) throws JSONException {
		// A missing key, or a result that is not an object, throws JSONException; JSON null comes
		// back as JSONObject.NULL.
		return key == null ? json.get("result") : json.getJSONObject("result").get(key);
	}
}
