package com.github.lzyzsd.jsbridge;

/** Part of a small working replacement for the JsBridge library: receives an answer as text. */
public interface CallBackFunction {
	void onCallBack(String data);
}
