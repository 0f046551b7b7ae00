/*
 * Handles the page's payBoard call by passing its raw JSON straight into the fragment's pay flow.
 */
package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * payBoard {boardId, gold, teacherName}: buys a whiteboard explanation.
 */
final class PayBoardHandler implements BridgeHandler {

	final AnswerFragment fragment;

	PayBoardHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Type 2 marks a whiteboard; the callback function is left unused here.
		fragment.requestPay(data, 2);
	}
}
