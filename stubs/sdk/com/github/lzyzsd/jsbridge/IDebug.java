package com.github.lzyzsd.jsbridge;

/** Part of a small working replacement for the JsBridge library: told of every bridge message, for debugging. */
public interface IDebug {
	/** direction: "js->java" or "java->js"; message: the message as JSON text. */
	void log(String direction, String message);
}
