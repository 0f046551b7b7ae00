/*
 * Bridge handler for showRelateSpecials. It starts the audio collection activity with the
 * fragment's audio ids; the page's data and callback are not used.
 */
package com.calsazo.education.fragment;

import android.content.Intent;

import com.calsazo.education.AudioCollectionActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showRelateSpecials: lists the specials of this page's audios.
 */
final class ShowRelateSpecialsHandler implements BridgeHandler {

	final AnswerFragment fragment;

	ShowRelateSpecialsHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		Intent intent = new Intent(fragment.activity, AudioCollectionActivity.class);
		// The ids are read from the fragment at the moment of the call.
		intent.putExtra("audioIds", fragment.audioIds);
		fragment.startActivity(intent);
	}
}
