/*
 * Takes a bridge message from the answer page and posts its raw payload to the fragment's handler,
 * where WBDownloadParseTask handles it.
 */
package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final class AnswerJsMessageHandler implements BridgeHandler {

	final AnswerFragment fragment;

	AnswerJsMessageHandler(AnswerFragment parent) {
		fragment = parent;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
    	fragment.handler.post(new WBDownloadParseTask(this, data));
    }
}
