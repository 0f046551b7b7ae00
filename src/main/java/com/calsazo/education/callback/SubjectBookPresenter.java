/*
 * Loads one page of the user's exercise books by GET, ten per page, into MySubjectBookModel.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.MySubjectBookModel;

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
		// Offline, Requests reports the network error text and sends nothing.
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/myBooks",
				Requests.params("pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new ModelResponseHandler(this, MySubjectBookModel.class));
	}
}
