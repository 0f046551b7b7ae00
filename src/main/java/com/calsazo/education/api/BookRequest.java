/*
 * Adds an exercise book to the user's list or removes it, and reports the parsed BaseModel to the
 * controller's listener.
 */
package com.calsazo.education.api;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.ModelResponseHandler;
import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 把一本习题集加入或移出“我的习题集”
 */
public final class BookRequest extends BaseController {

	private final Context context;

	public BookRequest(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * action 1 为加入，0 为移出，成功回调 BaseModel
	 */
	public final void send(String bookId, int action) {
		RequestParams params = new RequestParams();
		params.put("book_id", bookId);
		// The action number is sent as given; only 1 and 0 are described, and other values are not
		// checked here.
		params.put("action", action);
		// Offline calls skip the request and report onFailure(null) only when a listener is set;
		// online calls post the request.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/exercises/myBook", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, BaseModel.class)));
		} else if (listener != null) {
			listener.onFailure(null);
		}
	}
}
