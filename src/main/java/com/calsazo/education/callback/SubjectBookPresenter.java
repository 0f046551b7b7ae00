package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.MySubjectBookModel;
import com.loopj.android.http.RequestParams;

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
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/myBooks", params,
				new ModelResponseHandler(this, MySubjectBookModel.class));
	}
}
