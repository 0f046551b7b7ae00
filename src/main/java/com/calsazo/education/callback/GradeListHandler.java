/*
 * Parses the teacher-filter grade list and, on success, caches it in the grade_subject preferences
 * as indexed id and name pairs plus a count before notifying the listener. received is overridden
 * so the cache is written even when no listener is set.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.GradeWhole;

/**
 * 老师筛选用的年级列表：写入 grade_subject（gradeItem_id/gradeItem_name/grade_count），筛选弹窗从那里读取
 */
final class GradeListHandler extends GsonHandler<GradeWhole> {

	GradeListHandler(TeacherApi owner) {
		super(owner, GradeWhole.class, null);
	}

	@Override
	void received(GradeWhole model) {
		// A parse failure, a non-zero status or a missing result skips the cache and passes the
		// model, which may be null, to onFailure.
		if (model == null || model.status != 0 || model.result == null) {
			if (owner.listener != null) {
				owner.listener.onFailure(model);
			}
			return;
		}
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("grade_subject", Context.MODE_PRIVATE).edit();
		int count = model.result.size();
		// Keys are suffixed by position, so three grades give gradeItem_id0 to gradeItem_id2;
		// higher indexes from an earlier, longer list stay in place, so readers must stop at
		// grade_count.
		for (int i = 0; i < count; i++) {
			GradeItem item = model.result.get(i);
			editor.putString("gradeItem_id" + i, item._id);
			editor.putString("gradeItem_name" + i, item.name);
		}
		editor.putInt("grade_count", count);
		// commit writes synchronously, so the cache is complete before onSuccess runs.
		editor.commit();
		if (owner.listener != null) {
			owner.listener.onSuccess(model);
		}
	}
}
