package com.calsazo.education.callback;

import com.calsazo.education.data.ImageDataStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍题记录：result.list 的每条记录写入本地（已有的只更新），再回调条数
 */
final class HistoryListHandler extends AsyncHttpResponseHandler {
	final HistoryFetchTask owner;

	HistoryListHandler(HistoryFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		int count;
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("status") != 0) {
				if (owner.listener != null) {
					owner.listener.onFailure(json.optString("msg"));
				}
				return;
			}
			JSONArray list = json.getJSONObject("result").getJSONArray("list");
			count = list.length();
			for (int i = 0; i < count; i++) {
				JSONObject item = list.getJSONObject(i);
				// 科目下标为科目 id - 1，-1 为未知
				ImageDataStore.saveProblem(owner.context, item.getString("image_id"), item.optString("image_path"),
						item.optInt("from"), item.optInt("status"), item.optInt("search_type"), item.optInt("subject") - 1,
						false, item.optString("content"), item.optString("id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onFailure("解析错误");
			}
			return;
		}
		if (owner.listener != null) {
			owner.listener.onSuccess(count);
		}
		if (owner.receiver != null) {
			owner.receiver.get();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
