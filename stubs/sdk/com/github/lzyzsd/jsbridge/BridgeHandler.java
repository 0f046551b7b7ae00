package com.github.lzyzsd.jsbridge;

/**
 * Part of a small working replacement for the JsBridge library (not served anywhere reachable):
 * answers a call from the page. data is the page's data as text; function sends the answer back.
 */
public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
