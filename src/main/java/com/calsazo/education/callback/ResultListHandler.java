/*
 * Base for list endpoints whose rows are written locally before the listener hears back. onSuccess
 * parses the body, sends a nonzero status to the server msg, pulls the JSONArray and lets the
 * subclass save it. The value save returns goes to onSuccess, then saved() runs. Any
 * JSONException, from parsing or from save, becomes the parse-error text.
 */
package com.calsazo.education.callback;

import android.content.ContentValues;

import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表接口的公共部分：先关掉加载框（可为 null）；status 不为 0 时回调 msg，否则把 result 里的 key 列表（key 为 null 时 result 本身）交给 save
 * （写入本地），再回调它的返回值并调用 saved()；JSON 出错回调“解析错误”，网络错误回调网络错误的文字
 */
abstract class ResultListHandler<O extends BaseController> extends AsyncHttpResponseHandler {
	final O owner;
	final String key;
	final LoadingDialog2 dialog;

	ResultListHandler(O owner, String key, LoadingDialog2 dialog) {
		this.owner = owner;
		this.key = key;
		this.dialog = dialog;
	}

	/** 写入本地，返回交给 onSuccess 的值 */
	abstract Object save(String content, JSONArray list) throws JSONException;

	/** 成功回调之后 */
	void saved() {
	}

	/** item 里 columns 各列（有且不为 null 的，转成文字） */
	static ContentValues values(JSONObject item, String[] columns) throws JSONException {
		ContentValues values = new ContentValues();
		for (String column : columns) {
			// Missing and JSON-null keys are skipped, so an update leaves those columns unchanged.
			// Numbers and booleans are stored through toString; for example, 5 becomes "5".
			if (item.has(column) && !item.isNull(column)) {
				values.put(column, item.get(column).toString());
			}
		}
		return values;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		LoadingDialog2.dismissSafely(dialog);
		// A null body becomes the empty string, which JSONObject rejects, so it ends as a parse
		// error.
		String content = responseData == null ? "" : new String(responseData);
		Object value;
		try {
			JSONObject json = new JSONObject(content);
			// getInt throws when status is missing, which also lands in the parse-error branch.
			if (json.getInt("status") != 0) {
				if (owner.listener != null) {
					owner.listener.onFailure(json.optString("msg"));
				}
				return;
			}
			JSONArray list = key == null ? json.getJSONArray("result") : json.getJSONObject("result").getJSONArray(key);
			value = save(content, list);
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onFailure("解析错误");
			}
			return;
		}
		if (owner.listener != null) {
			owner.listener.onSuccess(value);
		}
		// saved() runs even when no listener is set.
		saved();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		LoadingDialog2.dismissSafely(dialog);
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
