/*
 * Sends a single GET for one explanation's detail through a plain JsonResponseHandler, so the
 * listener gets the full JSON on status 0 or the msg text.
 */
package com.calsazo.education.callback;

import android.content.Context;

/**
 * 一条讲解（音频/白板）的详情
 */
public final class MediaDetailApi extends BaseController {

	public MediaDetailApi(Context context) {
		super(context);
	}

	/**
	 * 成功回调整个响应的 JSONObject（result 为讲解详情），失败回调提示文字
	 *
	 * @param type 1 音频，2 白板
	 * @param preview 是否只是试看
	 */
	public final void requestDetail(String mediaId, int type, boolean preview) {
		// preview is sent as "1" or "0".
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/question/mediaDetail",
				Requests.params("media_id", mediaId, "type", String.valueOf(type), "preview", preview ? "1" : "0"),
				new JsonResponseHandler(this));
	}
}
