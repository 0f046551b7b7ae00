/*
 * Parses the teacher album response into a TeacherImagesModel for the TeacherApi that posted it.
 * Status 0 is passed to the listener's onSuccess, other statuses only toast the server msg, and a
 * parse exception reports "解析错误". A transport failure reports the localized network_error text.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.TeacherImagesModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class TeacherImagesHandler extends AsyncHttpResponseHandler {
	final TeacherApi teacherApi;

	TeacherImagesHandler(TeacherApi teacherApi) {
		this.teacherApi = teacherApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// The body is decoded with the platform default charset. An empty body parses to null in
		// Gson, and reading status then throws into the catch below.
		String content = responseData == null ? "" : new String(responseData);
		try {
			TeacherImagesModel imagesModel = new Gson().fromJson(content, TeacherImagesModel.class);
			if (teacherApi.listener != null) {
				if (imagesModel.status == 0) {
					teacherApi.listener.onSuccess(imagesModel);
				} else {
					ToastUtil.showToast(teacherApi.context, imagesModel.msg);
				}
			} else {
				teacherApi.listener.onFailure("解析错误");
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
