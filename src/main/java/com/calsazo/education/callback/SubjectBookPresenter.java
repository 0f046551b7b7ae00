package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.MySubjectBookModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 我的习题集
 */
public final class SubjectBookPresenter extends BaseController {

	public SubjectBookPresenter(Context context) {
		super(context);
	}

	/**
	 * 一页我的习题集，成功回调 MySubjectBookModel
	 */
	public final void loadPage(Boolean isRefresh, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-service.example/api/exercises/myBooks", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, MySubjectBookModel.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
