package com.calsazo.education;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answer of the page to mediaPause: it has paused its audio.
 */
final class MediaPauseCallback implements CallBackFunction {
	final SpotQuestionDetailActivity activity;

	MediaPauseCallback(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack(String data) {
		// The answer is only logged at debug level; nothing else waits on it.
		Logger.debug("SpotQuestionDetailActivity", "mediaPause " + data);
	}
}
