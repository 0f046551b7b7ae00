package com.calsazo.education.callback;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.Gson;
import com.calsazo.education.model.VipHistoryModel;
import com.calsazo.education.model.VipTable;
import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员记录：result.list 的每条记录写入 vip 表（第一页先清空），再回调 VipHistoryModel
 */
final class VipHistoryHandler extends AsyncHttpResponseHandler {
	static final String[] COLUMNS = { VipTable.Columns.DESCRIPTION, VipTable.Columns.DURATION_DESC,
			VipTable.Columns.FEE_PER_HOUR_DESC, VipTable.Columns.GOLD_TYPE, VipTable.Columns.PAY, VipTable.Columns.PAY_TYPE,
			VipTable.Columns.SALES_MOBILE, VipTable.Columns.SALES_NAME, VipTable.Columns.TEACHER_MOBILE,
			VipTable.Columns.TEACHER_NAME, VipTable.Columns.TIME };

	final VipHistoryLoader owner;
	final boolean clear;
	final LoadingDialog2 dialog;

	VipHistoryHandler(VipHistoryLoader owner, boolean clear, LoadingDialog2 dialog) {
		this.owner = owner;
		this.clear = clear;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		LoadingDialog2.dismissSafely(dialog);
		String content = responseData == null ? "" : new String(responseData);
		VipHistoryModel model;
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("status") != 0) {
				if (owner.listener != null) {
					owner.listener.onFailure(json.optString("msg"));
				}
				return;
			}
			JSONArray list = json.getJSONObject("result").getJSONArray("list");
			ContentResolver resolver = owner.context.getContentResolver();
			if (clear) {
				resolver.delete(VipTable.Columns.VIPURL, null, null);
			}
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				ContentValues values = new ContentValues();
				for (String column : COLUMNS) {
					if (item.has(column) && !item.isNull(column)) {
						values.put(column, item.get(column).toString());
					}
				}
				resolver.insert(VipTable.Columns.VIPURL, values);
			}
			model = new Gson().fromJson(content, VipHistoryModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onFailure("解析错误");
			}
			return;
		}
		if (owner.listener != null) {
			owner.listener.onSuccess(model);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		LoadingDialog2.dismissSafely(dialog);
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
