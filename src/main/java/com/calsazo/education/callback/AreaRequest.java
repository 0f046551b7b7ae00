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
		send("list", Requests.params("parent_id", parentId), new ModelResponseHandler(this, AreaMode.class));
	}

	/**
	 * 省下面的市，成功回调地区数组（JSONArray，每项 _id、name、type）
	 */
	public final void loadCities(String provinceId) {
		send("list", Requests.params("parent_id", provinceId), new ResultFieldHandler(this, null));
	}

	/**
	 * 地区里的学校，level 为空时不限学段，成功回调 AreaMode
	 */
	public final void loadSchools(String areaId, String level) {
		send("schools", Requests.params("area_id", areaId, "level", level),
				new ModelResponseHandler(this, AreaMode.class));
	}
}
