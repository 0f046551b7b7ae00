package com.calsazo.education.callback;

import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 习题详情：成功时回调整个响应的 JSONObject
 */
final class ExerciseDetailHandler extends AsyncHttpResponseHandler {
	final QuestionApi owner;

	ExerciseDetailHandler(QuestionApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		JSONObject json;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.onFailure("解析错误");
			return;
		}
		if (json.optInt("status", -1) == 0) {
			owner.listener.onSuccess(json);
		} else {
			String msg = json.optString("msg");
			ToastUtil.showToast(owner.context, msg);
			owner.listener.onFailure(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
