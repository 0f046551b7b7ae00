/*
 * Requests the whiteboard file addresses for a board id and passes the response through
 * ModelResponseHandler, which parses it as a WBDownLoadModel for the controller's listener.
 */
package com.calsazo.education.api;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.ModelResponseHandler;
import com.calsazo.education.model.WBDownLoadModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 白板讲解的文件地址（会员）
 */
public final class BoardApi extends BaseController {

	private final Context context;

	public BoardApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 白板文件地址，成功回调 WBDownLoadModel
	 *
	 * @param wbId 白板 id
	 * @param mode 请求方式（2 为习题讲解）
	 * @param preview 是否只取试看部分
	 */
	public final void requestBoard(String wbId, int mode, boolean preview) {
		RequestParams params = new RequestParams();
		params.put("wbId", wbId);
		params.put("mode", mode);
		// The flag is sent as a string: "1" for the preview part only, "0" for the full file.
		params.put("preview", preview ? "1" : "0");
		// With no connection, no request is sent; a listener that is set gets onFailure(null)
		// right away, and otherwise nothing is reported.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-service.example/teacher/api/learnTalk/queryWbDownloadUrlsForStudent",
					params, new XXBHttpResponseHandler(context, new ModelResponseHandler(this, WBDownLoadModel.class)));
		} else if (listener != null) {
			listener.onFailure(null);
		}
	}
}
