/*
 * Base for handlers that turn a response body into a BaseModel subclass with Gson. Both outcomes
 * first dismiss the optional loading dialog. On success the body is parsed and passed to received,
 * which by default calls handle only when a listener is set. On a network error the listener gets
 * networkFailure(). Subclasses override received, handle, fill or networkFailure to shape what the
 * listener receives.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 公共部分：先关掉加载框（可为 null），用 Gson 把响应解析成 modelClass（失败为 null），有回调时交给 handle；
 * 网络错误时回调 networkFailure()
 */
abstract class GsonHandler<T extends BaseModel> extends AsyncHttpResponseHandler {
	final BaseController owner;
	final Class<T> modelClass;
	final LoadingDialog2 loadingDialog;

	GsonHandler(BaseController owner, Class<T> modelClass, LoadingDialog2 loadingDialog) {
		this.owner = owner;
		this.modelClass = modelClass;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		LoadingDialog2.dismissSafely(loadingDialog);
		// The body is decoded with the platform default charset, and a null body becomes empty
		// text, which Gson turns into a null model.
		String content = responseData == null ? "" : new String(responseData);
		T model = null;
		try {
			// Malformed JSON is caught and leaves model null, so every override of received or
			// handle must treat null as a failed parse.
			model = new Gson().fromJson(content, modelClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		received(model);
	}

	/** 解析之后：默认有回调时才交给 handle；不论有无回调都要写本地的子类改写这里 */
	void received(T model) {
		if (owner.listener != null) {
			handle(model);
		}
	}

	/** 处理解析结果，owner.listener 不为 null */
	void handle(T model) {
	}

	/** 成功时先给模型补上请求里的字段 */
	void fill(T model) {
	}

	/** 网络错误时交给 onFailure 的值 */
	Object networkFailure() {
		// Default failure value; KnowledgeStepHandler returns its step here and MessageListHandler
		// returns a text.
		return null;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		LoadingDialog2.dismissSafely(loadingDialog);
		if (owner.listener != null) {
			owner.listener.onFailure(networkFailure());
		}
	}
}
