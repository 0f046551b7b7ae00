/*
 * On status 0, reads the user's total gold from result.totalGold, stores it in PreferenceStore and
 * passes it to onSuccess as an int boxed to Integer. Any other status reports msg, while parse and
 * network errors report null.
 */
package com.calsazo.education.callback;

import com.calsazo.education.exercise.PreferenceStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户金币：保存到 total_gold，成功时回调金币数
 */
final class StudentGoldHandler extends AsyncHttpResponseHandler {
	final QuestionApi owner;

	StudentGoldHandler(QuestionApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("status") == 0) {
				int gold = json.getJSONObject("result").getInt("totalGold");
				// Saved before the callback, so a listener that reads the stored value sees the
				// new total.
				PreferenceStore.setTotalGold(owner.context, gold);
				if (owner.listener != null) {
					owner.listener.onSuccess(gold);
				}
				return;
			}
			if (owner.listener != null) {
				owner.listener.onFailure(json.optString("msg"));
			}
		} catch (JSONException e) {
			// A missing result or totalGold also lands here and reports null.
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onFailure(null);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
