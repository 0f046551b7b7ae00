/*
 * Sends HTTP requests through one of two shared loopj clients. Each absolute URL is rewritten to
 * the server chosen in settings, and the saved session cookie is attached before the call.
 * resolveUrl also stores an application context in appContext, which applySession then reads, so
 * every request method calls resolveUrl before applySession. Uploads take two steps: prepareUpload
 * stores extra form values and a longer timeout, then upload adds those values to the params and
 * posts.
 */
package com.calsazo.net;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.exercise.PreferenceStore;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import mobi.icef1timu511.souti.R;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求入口：所有接口请求都经过这里。
 * 绝对地址的协议、主机和端口会换成设置项（默认 SharedPreferences 中键为 R.string.env_key 的值）给出的服务器地址；
 * 该设置为空时地址保持原样。
 * 参数 sync 为 true 时用 SyncHttpClient（在当前线程执行），否则用 AsyncHttpClient。
 */
public final class ActivityHelper {

	/** 题目图片上传地址 */
	static final String UPLOAD_URL = "http://webapi.edu-service.example/api/question/upload";

	/**
	 * One shared async client. Headers and timeouts set on it apply to every later async request.
	 */
	private static final AsyncHttpClient asyncClient = new AsyncHttpClient() {
		/** 每个请求用自己的上下文：共用的上下文里并发请求会读到别人的连接（已被释放） */
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// A BasicHttpContext built on a parent reads through to the shared context but keeps
			// its own writes, so per-request attributes such as the current connection stay with
			// one request.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	private static final SyncHttpClient syncClient = new SyncHttpClient();

	private static Context appContext;
	/**
	 * Written by prepareUpload and read by upload; being static, they hold one set of upload
	 * values at a time.
	 */
	private static boolean uploading;
	private static String uploadBlur, uploadPushApi, uploadClientVersion;

	private ActivityHelper() {
	}

	private static AsyncHttpClient client(boolean sync) {
		return sync ? syncClient : asyncClient;
	}

	/**
	 * 把地址指向设置的服务器：只替换协议、主机和端口，路径和参数不变
	 */
	public static String resolveUrl(Context context, String url) {
		if (context != null) {
			// Stored for later calls, including requestUrl, which passes null and relies on this
			// or on EDUApplication.
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		} else if (EDUApplication.getInstance() != null) {
			appContext = EDUApplication.getInstance();
		}
		// With no context from any source, or an empty url, the url comes back unchanged.
		if (appContext == null || TextUtils.isEmpty(url)) {
			return url;
		}
		String base = PreferenceManager.getDefaultSharedPreferences(appContext).getString(appContext.getString(R.string.env_key), "");
		if (TextUtils.isEmpty(base)) {
			return url;
		}
		Uri target = Uri.parse(url);
		Uri server = Uri.parse(base.trim());
		// Relative urls, and settings without both a scheme and an authority, leave the url
		// unchanged.
		if (target.getScheme() == null || target.getEncodedAuthority() == null || server.getScheme() == null
				|| server.getEncodedAuthority() == null) {
			return url;
		}
		return target.buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
	}

	/**
	 * 带上登录后保存的会话 cookie
	 */
	private static void applySession(AsyncHttpClient client) {
		// Before any resolveUrl has stored a context, the client keeps whatever Cookie header it
		// already had.
		if (appContext == null) {
			return;
		}
		String cookie = PreferenceStore.getCookieTag(appContext);
		// An empty saved cookie removes the header, so requests made after logout do not carry the
		// previous session's cookie on the shared client.
		if (TextUtils.isEmpty(cookie)) {
			client.removeHeader("Cookie");
		} else {
			client.addHeader("Cookie", cookie);
		}
	}

	/**
	 * 设置请求的 cookie 头
	 */
	public static void setCookieHeader(boolean sync, String cookie) {
		if (TextUtils.isEmpty(cookie)) {
			// Changes the header on the shared client only. The request methods here call
			// applySession before sending, which sets it again from the saved cookie once
			// appContext is known.
			client(sync).removeHeader("Cookie");
		} else {
			client(sync).addHeader("Cookie", cookie);
		}
	}

	/**
	 * GET 请求
	 */
	public static void request(Context context, boolean sync, String url, RequestParams params, ResponseHandlerInterface handler) {
		String target = resolveUrl(context, url);
		AsyncHttpClient client = client(sync);
		applySession(client);
		// The context passed to get tags the request, so onActivityDestroyed can cancel it later.
		client.get(context, target, params, handler);
	}

	/**
	 * POST 请求
	 */
	public static void post(Context context, boolean sync, String url, RequestParams params, ResponseHandlerInterface handler) {
		String target = resolveUrl(context, url);
		AsyncHttpClient client = client(sync);
		applySession(client);
		client.post(context, target, params, handler);
	}

	/**
	 * 用调用方自己的客户端发 POST 请求（地址和会话同样经过这里）
	 */
	public static void post(AsyncHttpClient client, Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
		String target = resolveUrl(context, url);
		// The session header is set on the caller's client and stays there after this call.
		applySession(client);
		client.post(context, target, params, handler);
	}

	/**
	 * 请求给定的完整地址
	 */
	public static void requestUrl(String url, ResponseHandlerInterface handler) {
		// Always uses the async client, with a null context that falls back to EDUApplication or
		// the previously stored context.
		String target = resolveUrl(null, url);
		applySession(asyncClient);
		asyncClient.get(target, handler);
	}

	/**
	 * 准备上传图片：标记上传中，放宽超时
	 */
	public static void prepareUpload(boolean sync, String blurValue, String pushApiKey, String clientVersion) {
		uploading = true;
		uploadBlur = blurValue;
		uploadPushApi = pushApiKey;
		uploadClientVersion = clientVersion;
		// 60 seconds on the shared client; nothing here resets it, so later requests on that
		// client keep the longer timeout.
		client(sync).setTimeout(60 * 1000);
	}

	/**
	 * 上传图片，url 为空时用默认上传地址
	 */
	public static void upload(Context context, boolean sync, String url, RequestParams params, ResponseHandlerInterface handler) {
		// An empty url falls back to UPLOAD_URL, which is then rewritten by resolveUrl like any
		// other address.
		String target = resolveUrl(context, TextUtils.isEmpty(url) ? UPLOAD_URL : url);
		// These values come from the latest prepareUpload call and are null if it never ran.
		// params must not be null, since put is called on it.
		params.put("blur_val", uploadBlur);
		params.put("pushapi", uploadPushApi);
		params.put("ver_client", uploadClientVersion);
		AsyncHttpClient client = client(sync);
		applySession(client);
		client.post(context, target, params, handler);
	}

	public static void setUploading(boolean isUploading) {
		uploading = isUploading;
	}

	/**
	 * 页面销毁时取消它发出的请求
	 */
	public static void onActivityDestroyed(Context context) {
		// Cancels only async requests tagged with this context, and true allows running ones to be
		// interrupted. Sync requests have already finished on the caller's thread.
		asyncClient.cancelRequests(context, true);
	}
}
