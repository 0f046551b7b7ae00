/*
 * Turns the exercise detail response into an ExerciseBookDetailModel for the TeacherApi that
 * posted it. A status of 0 goes to the listener's onSuccess, any other status only toasts the
 * server msg, and a body that cannot be parsed reports "解析错误". A transport failure reports the
 * localized network_error text.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class ExerciseDetailHandler2 extends AsyncHttpResponseHandler {
	final TeacherApi teacherApi;

	ExerciseDetailHandler2(TeacherApi teacherApi) {
		this.teacherApi = teacherApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// A null body becomes the empty string, for which Gson returns null. When a listener is
		// set, reading status then throws, and the catch reports a parse error.
		String content = responseData == null ? "" : new String(responseData);
		try {
			ExerciseBookDetailModel detailModel = new Gson().fromJson(content, ExerciseBookDetailModel.class);
			if (teacherApi.listener != null) {
				if (detailModel.status == 0) {
					teacherApi.listener.onSuccess(detailModel);
				} else {
					ToastUtil.showToast(teacherApi.context, detailModel.msg);
				}
			}
		} catch (Exception e) {
			if (teacherApi.listener != null) {
				teacherApi.listener.onFailure("解析错误");
			}
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (teacherApi.listener != null) {
			teacherApi.listener.onFailure(teacherApi.context.getResources().getString(R.string.network_error));
		}
	}
}
