/*
 * Fetches region and school lists with GET from the shared area address, choosing a model handler
 * or a result field handler for each call.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.AreaMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 省、市、区和学校列表
 */
public final class AreaRequest extends BaseController {

	static final String AREA_API = "http://webapi.edu-service.example/api/area/";

	public AreaRequest(Context context) {
		super(context);
	}

	private void send(String path, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, Requests.GET, AREA_API + path, params, handler);
	}

	/**
	 * 下一级地区，parentId "0" 为省，成功回调 AreaMode
	 */
	public final void load(String parentId) {
		// load and loadCities hit the same list endpoint with the same parameter; they differ only
		// in the handler, a parsed AreaMode versus the raw result.
		send("list", Requests.params("parent_id", parentId), new ModelResponseHandler(this, AreaMode.class));
	}

	/**
	 * 省下面的市，成功回调地区数组（JSONArray，每项 _id、name、type）
	 */
	public final void loadCities(String provinceId) {
		send("list", Requests.params("parent_id", provinceId), new ResultFieldHandler(this, null));
	}

	/**
	 * 区县里的学校：按区县代码 areaCode（定位得到的），为空时按选中的区县 id areaId；
	 * 成功回调 AreaMode（学校的 type 3 为小学，2 为中学）
	 */
	public final void loadSchools(String areaCode, String areaId) {
		// Both values are always sent together; this method does not choose between them.
		send("schools", Requests.params("area_code", areaCode, "area_id", areaId),
				new ModelResponseHandler(this, AreaMode.class));
	}
}
