package com.calsazo.education.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.GradeWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 老师筛选用的年级列表：写入 grade_subject（gradeItem_id/gradeItem_name/grade_count），筛选弹窗从那里读取
 */
final class GradeListHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;

	GradeListHandler(TeacherApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		GradeWhole model = null;
		try {
			model = new Gson().fromJson(content, GradeWhole.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model == null || model.status != 0 || model.result == null) {
			if (owner.listener != null) {
				owner.listener.onFailure(model);
			}
			return;
		}
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("grade_subject", Context.MODE_PRIVATE).edit();
		int count = model.result.size();
		for (int i = 0; i < count; i++) {
			GradeItem item = model.result.get(i);
			editor.putString("gradeItem_id" + i, item._id);
			editor.putString("gradeItem_name" + i, item.name);
		}
		editor.putInt("grade_count", count);
		editor.commit();
		if (owner.listener != null) {
			owner.listener.onSuccess(model);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
