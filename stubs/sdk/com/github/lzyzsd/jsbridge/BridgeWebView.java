package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement for the JsBridge library (not served anywhere reachable): a WebView
 * through which Java and the page call each other's named handlers, each call optionally
 * answered through a callback.
 *
 * Page side: when a page has loaded, the view adds window.WebViewJavascriptBridge and fires the
 * document event "WebViewJavascriptBridgeReady". The page uses
 * registerHandler(name, function(data, responseCallback)), callHandler(name, data, callback),
 * send(data, callback) (to Java's default handler) and init(defaultHandler).
 * Messages are JSON: {handlerName, data, callbackId} for a call, {responseId, responseData} for
 * an answer. Java's calls made before the page is ready are queued and sent once it is.
 */
public class BridgeWebView extends WebView {
	private static final String NATIVE_NAME = "__bridgeNative";

	/** The page side of the bridge. */
	private static final String BRIDGE_JS = "(function(){"
			+ "if(window.WebViewJavascriptBridge){return;}"
			+ "var handlers={},callbacks={},seq=0,defaultHandler=null;"
			+ "function post(m){window." + NATIVE_NAME + ".send(JSON.stringify(m));}"
			+ "function callHandler(name,data,cb){var m={handlerName:name,data:data};"
			+ "if(cb){var id='js_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
			+ "function fromNative(m){"
			+ "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
			+ "var respond=function(){};"
			+ "if(m.callbackId){var cid=m.callbackId;respond=function(d){post({responseId:cid,responseData:d});};}"
			+ "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;"
			+ "if(h){h(m.data,respond);}}"
			+ "window.WebViewJavascriptBridge={"
			+ "init:function(h){defaultHandler=h;},"
			+ "send:function(data,cb){callHandler(null,data,cb);},"
			+ "registerHandler:function(name,h){handlers[name]=h;},"
			+ "callHandler:callHandler,"
			+ "_handleMessageFromNative:fromNative};"
			+ "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
			+ "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
			+ "})();";

	private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
	private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	private IDebug debug;
	/** Messages waiting for the page's bridge; null while the page is ready. */
	private List<String> pending = new ArrayList<String>();
	private long callbackSeq;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeSide(), NATIVE_NAME);
		setWebViewClient(new BridgeClient());
	}

	public void setDefaultHandler(BridgeHandler handler) {
		defaultHandler = handler;
	}

	public void setIDebug(IDebug debug) {
		this.debug = debug;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler == null) {
			handlers.remove(handlerName);
		} else {
			handlers.put(handlerName, handler);
		}
	}

	/** Calls the page's handler; callback (may be null) gets its answer. */
	public void callHandler(String handlerName, String data, CallBackFunction callback) {
		JSONObject message = new JSONObject();
		try {
			message.put("handlerName", handlerName);
			if (data != null) {
				message.put("data", data);
			}
			if (callback != null) {
				String callbackId = "java_" + (++callbackSeq) + "_" + System.currentTimeMillis();
				callbacks.put(callbackId, callback);
				message.put("callbackId", callbackId);
			}
		} catch (JSONException e) {
			return;
		}
		dispatch(message.toString());
	}

	/** Sends a message to the page now, or once its bridge is ready. */
	private void dispatch(String messageJson) {
		if (pending != null) {
			pending.add(messageJson);
			return;
		}
		if (debug != null) {
			debug.log("java->js", messageJson);
		}
		evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
				+ messageJson + ");", null);
	}

	/** A message from the page (on the main thread). */
	void receive(String messageJson) {
		if (debug != null) {
			debug.log("js->java", messageJson);
		}
		JSONObject message;
		try {
			message = new JSONObject(messageJson);
		} catch (JSONException e) {
			return;
		}
		String responseId = message.optString("responseId", null);
		if (responseId != null) {
			CallBackFunction callback = callbacks.remove(responseId);
			if (callback != null) {
				callback.onCallBack(text(message, "responseData"));
			}
			return;
		}
		final String callbackId = message.optString("callbackId", null);
		CallBackFunction respond = new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				if (callbackId == null) {
					return;
				}
				JSONObject answer = new JSONObject();
				try {
					answer.put("responseId", callbackId);
					if (data != null) {
						answer.put("responseData", data);
					}
				} catch (JSONException e) {
					return;
				}
				dispatch(answer.toString());
			}
		};
		String handlerName = message.optString("handlerName", null);
		BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
		if (handler == null) {
			handler = defaultHandler;
		}
		if (handler != null) {
			handler.handler(text(message, "data"), respond);
		}
	}

	/** The value as text: a string as it is, anything else as JSON; null when absent. */
	private static String text(JSONObject message, String key) {
		Object value = message.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value instanceof String ? (String) value : value.toString();
	}

	private void pageStarted() {
		if (pending == null) {
			pending = new ArrayList<String>();
		}
	}

	private void pageFinished() {
		evaluateJavascript(BRIDGE_JS, null);
		List<String> queued = pending;
		pending = null;
		if (queued != null) {
			for (String message : queued) {
				dispatch(message);
			}
		}
	}

	/** Called by the page, on a background thread: hands the message to the main thread. */
	private final class NativeSide {
		@JavascriptInterface
		public void send(final String messageJson) {
			post(new Runnable() {
				@Override
				public void run() {
					receive(messageJson);
				}
			});
		}
	}

	private final class BridgeClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageStarted();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pageFinished();
		}
	}
}
