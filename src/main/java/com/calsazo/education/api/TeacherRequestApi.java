/*
 * Asks a given teacher to explain and reports the parsed BaseModel to the controller's listener.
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
 * 请某位老师讲解
 */
public final class TeacherRequestApi extends BaseController {

	private final Context context;

	public TeacherRequestApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 成功回调 BaseModel
	 *
	 * @param type 请求方式（1 为请求讲解）
	 * @param notify 老师讲解后是否推送通知
	 */
	public final void sendRequest(String teacherId, int type, boolean notify) {
		RequestParams params = new RequestParams();
		params.put("teacherId", teacherId);
		params.put("type", type);
		// The notify flag is sent as "1" or "0", and type is sent as the raw number.
		params.put("notify", notify ? "1" : "0");
		// Offline, nothing is sent and only a listener that is set receives onFailure(null);
		// online, the call uses ActivityHelper.post.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/requestTeacher", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, BaseModel.class)));
		} else if (listener != null) {
			listener.onFailure(null);
		}
	}
}
