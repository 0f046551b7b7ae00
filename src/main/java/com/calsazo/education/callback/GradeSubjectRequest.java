package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.CircleSubjectMode;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 年级下有习题集的科目
 */
public final class GradeSubjectRequest extends BaseController {

	public GradeSubjectRequest(Context context) {
		super(context);
	}

	/**
	 * 成功回调 CircleSubjectMode
	 */
	public final void load(int gradeId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-service.example/api/exercises/subjects", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, CircleSubjectMode.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
