/*
 * Handles a history page through ResultListHandler. save stores each entry of result.list with
 * ImageDataStore.saveProblem and returns how many there were, and saved then notifies the owner's
 * receiver if one is set.
 */
package com.calsazo.education.callback;

import com.calsazo.education.data.ImageDataStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍题记录：result.list 的每条记录写入本地（已有的只更新），再回调条数
 */
final class HistoryListHandler extends ResultListHandler<HistoryFetchTask> {

	HistoryListHandler(HistoryFetchTask owner) {
		super(owner, "list", null);
	}

	@Override
	Object save(String content, JSONArray list) throws JSONException {
		int count = list.length();
		for (int i = 0; i < count; i++) {
			// getString throws when image_id is missing, which stops the remaining entries; the
			// other fields fall back to optX defaults, so subject 3 is stored as 2 and a missing
			// subject as -1.
			JSONObject item = list.getJSONObject(i);
			// 科目下标为科目 id - 1，-1 为未知
			ImageDataStore.saveProblem(owner.context, item.getString("image_id"), item.optString("image_path"),
					item.optInt("from"), item.optInt("status"), item.optInt("search_type"), item.optInt("subject") - 1,
					false, item.optString("content"), item.optString("id"));
		}
		return count;
	}

	@Override
	void saved() {
		if (owner.receiver != null) {
			owner.receiver.get();
		}
	}
}
