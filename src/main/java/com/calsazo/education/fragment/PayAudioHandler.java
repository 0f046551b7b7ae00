/*
 * Handles the page's payAudio call by passing its raw JSON straight into the fragment's pay flow.
 */
package com.calsazo.education.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * payAudio {audioId, gold, teacherName}: buys an audio explanation.
 */
final class PayAudioHandler implements BridgeHandler {

	final AnswerFragment fragment;

	PayAudioHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// Type 1 marks an audio; the callback function is left unused here.
		fragment.requestPay(data, 1);
	}
}
