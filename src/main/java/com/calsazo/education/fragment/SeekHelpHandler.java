package com.calsazo.education.fragment;

import android.content.Intent;

import com.calsazo.education.SendHelpActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * seekHelp: asks for help on the photographed question. Needs a login; the result comes back
 * to the activity under request code 2 (result 90 tells every page helpSuccess).
 */
final class SeekHelpHandler implements BridgeHandler {

	final AnswerFragment fragment;

	SeekHelpHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// A logged-out user is only prompted, and the help page is not opened.
		if (!PreferenceStore.isLoggedIn(fragment.activity)) {
			ToastUtil.showLoginPrompt(fragment.activity, true, -1);
			return;
		}
		Intent intent = new Intent(fragment.activity, SendHelpActivity.class);
		// The question is identified by its photo's url and id.
		intent.putExtra("image_url", fragment.activity.imageUrl);
		intent.putExtra("image_id", fragment.activity.imageId);
		// Started from the activity, not the fragment, so the result reaches the activity's
		// onActivityResult under code 2.
		fragment.activity.startActivityForResult(intent, 2);
	}
}
