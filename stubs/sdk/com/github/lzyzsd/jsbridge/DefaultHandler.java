package com.github.lzyzsd.jsbridge;

/**
 * Part of a small working replacement for the JsBridge library: the handler for page calls with
 * no registered handler. It answers with an empty text, so the page's callback is not left waiting.
 */
public class DefaultHandler implements BridgeHandler {
	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			// JsBridge's own default handler answers with a fixed non-empty text instead.
			function.onCallBack("");
		}
	}
}
