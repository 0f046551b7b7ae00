package com.calsazo.education.request;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.ModelResponseHandler;
import com.calsazo.education.model.AudioSpecialModel;
import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 我的收藏：列表和取消收藏
 */
public final class CollectionRequest extends BaseController {

	private final Context context;

	public CollectionRequest(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 我收藏的专题，成功回调 AudioSpecialModel
	 */
	public final void loadCollections() {
		// Empty params: the list is for the logged-in user, with nothing else to send.
		post("myCollections", new RequestParams(), AudioSpecialModel.class);
	}

	/**
	 * 取消收藏，type 2 为专题，成功回调 BaseModel
	 */
	public final void cancelCollection(int collectionId, int type) {
		RequestParams params = new RequestParams();
		params.put("collection_id", collectionId);
		params.put("type", type);
		// Success is parsed as a plain BaseModel; no payload is read.
		post("cancelCollection", params, BaseModel.class);
	}

	private void post(String api, RequestParams params, Class<?> modelClass) {
		// Nothing is sent without a network.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/special/" + api, params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, modelClass)));
		} else if (listener != null) {
			// Offline, the listener gets onFailure(null) at once. With no listener set, the call
			// does nothing.
			listener.onFailure(null);
		}
	}
}
