/*
 * Writes a page of membership records into the vip table and reports them as a VipHistoryModel.
 * ResultListHandler supplies result.list and dismisses the loading dialog.
 */
package com.calsazo.education.callback;

import android.content.ContentResolver;

import com.google.gson.Gson;
import com.calsazo.education.model.VipHistoryModel;
import com.calsazo.education.model.VipTable;
import com.calsazo.education.widget.LoadingDialog2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 会员记录：result.list 的每条记录写入 vip 表（第一页先清空），再回调 VipHistoryModel
 */
final class VipHistoryHandler extends ResultListHandler<VipHistoryLoader> {
	static final String[] COLUMNS = { VipTable.Columns.DESCRIPTION, VipTable.Columns.DURATION_DESC,
			VipTable.Columns.FEE_PER_HOUR_DESC, VipTable.Columns.GOLD_TYPE, VipTable.Columns.PAY, VipTable.Columns.PAY_TYPE,
			VipTable.Columns.SALES_MOBILE, VipTable.Columns.SALES_NAME, VipTable.Columns.TEACHER_MOBILE,
			VipTable.Columns.TEACHER_NAME, VipTable.Columns.TIME };

	final boolean clear;

	VipHistoryHandler(VipHistoryLoader owner, boolean clear, LoadingDialog2 dialog) {
		super(owner, "list", dialog);
		this.clear = clear;
	}

	@Override
	Object save(String content, JSONArray list) throws JSONException {
		ContentResolver resolver = owner.context.getContentResolver();
		if (clear) {
			// With clear false, rows are appended with no duplicate check, so fetching the same
			// page twice stores its records twice.
			resolver.delete(VipTable.Columns.VIPURL, null, null);
		}
		for (int i = 0; i < list.length(); i++) {
			resolver.insert(VipTable.Columns.VIPURL, values(list.getJSONObject(i), COLUMNS));
		}
		// The model is parsed from the whole response text, independent of the rows just written.
		return new Gson().fromJson(content, VipHistoryModel.class);
	}
}
