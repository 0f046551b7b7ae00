package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.AreaMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 省、市、区和学校列表
 */
public final class AreaRequest extends BaseController {

	static final String AREA_API = "http://webapi.edu-service.example/api/area/";

	public AreaRequest(Context context) {
		super(context);
	}

	private void send(String path, RequestParams params, AsyncHttpResponseHandler handler) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, AREA_API + path, params, new XXBHttpResponseHandler(context, handler));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 下一级地区，parentId "0" 为省，成功回调 AreaMode
	 */
	public final void load(String parentId) {
		RequestParams params = new RequestParams();
		params.put("parent_id", parentId);
		send("list", params, new ModelResponseHandler(this, AreaMode.class));
	}

	public final void requestAreas(String parentId) {
		load(parentId);
	}

	/**
	 * 省下面的市，成功回调地区数组（JSONArray，每项 _id、name、type）
	 */
	public final void loadCities(String provinceId) {
		RequestParams params = new RequestParams();
		params.put("parent_id", provinceId);
		send("list", params, new ResultFieldHandler(this, null));
	}

	/**
	 * 地区里的学校，level 为空时不限学段，成功回调 AreaMode
	 */
	public final void loadSchools(String areaId, String level) {
		RequestParams params = new RequestParams();
		params.put("area_id", areaId);
		params.put("level", level);
		send("schools", params, new ModelResponseHandler(this, AreaMode.class));
	}
}
