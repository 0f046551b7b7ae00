/*
 * Static helpers that the controllers here use to send requests. online checks connectivity and
 * reports a failure to the owner's listener. send chooses the ActivityHelper call by method and
 * wraps the handler in XXBHttpResponseHandler.
 */
package com.calsazo.education.callback;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 控制器共用的请求：有网络时经 XXBHttpResponseHandler 发出（GET、POST、上传或同步 GET），否则回调 onFailure（默认网络错误的文字）
 */
final class Requests {
	static final int GET = 0;
	static final int POST = 1;
	static final int UPLOAD = 2;
	/** GET，在当前线程执行完（不能在主线程用） */
	static final int SYNC_GET = 3;

	/** onFailure 收到网络错误的文字 */
	private static final Object NETWORK_ERROR = new Object();

	private Requests() {
	}

	/** 由 名、值、名、值… 组成的请求参数（值为 null 的不加） */
	static RequestParams params(String... pairs) {
		RequestParams params = new RequestParams();
		// Needs an even count: with three items, i = 2 reads pairs[3] and throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	/** 有网络时返回 true，否则回调网络错误的文字 */
	static boolean online(BaseController owner) {
		return online(owner, NETWORK_ERROR);
	}

	private static boolean online(BaseController owner, Object offline) {
		if (NetworkUtil.isNetworkAvailable(owner.context)) {
			return true;
		}
		if (owner.listener != null) {
			// The sentinel is replaced with the localized text at call time; any other offline
			// value, null included, is passed as is.
			owner.listener.onFailure(offline == NETWORK_ERROR ? owner.context.getString(R.string.network_error) : offline);
		}
		return false;
	}

	static void send(BaseController owner, int method, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send(owner, method, url, params, handler, NETWORK_ERROR);
	}

	/** 没有网络时 onFailure 收到 offline */
	static void send(BaseController owner, int method, String url, RequestParams params, AsyncHttpResponseHandler handler,
			Object offline) {
		if (!online(owner, offline)) {
			return;
		}
		XXBHttpResponseHandler wrapper = new XXBHttpResponseHandler(owner.context, handler);
		if (method == POST) {
			ActivityHelper.post(owner.context, false, url, params, wrapper);
		} else if (method == UPLOAD) {
			ActivityHelper.upload(owner.context, false, url, params, wrapper);
		} else {
			// GET and SYNC_GET both go to request, and the boolean makes it run synchronously. Any
			// unknown method code also ends here as an async GET.
			ActivityHelper.request(owner.context, method == SYNC_GET, url, params, wrapper);
		}
	}
}
