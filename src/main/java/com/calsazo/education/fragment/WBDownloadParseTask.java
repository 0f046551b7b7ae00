/*
 * Runs on the answer fragment's handler to turn a bridge message into a download: the JSON is
 * parsed with Gson into WBDownLoadModel, and its result goes to DownloadHelper with the fragment's
 * activity.
 */
package com.calsazo.education.fragment;

import com.google.gson.Gson;
import com.calsazo.education.model.WBDownLoadModel;
import com.calsazo.education.util.DownloadHelper;

final class WBDownloadParseTask implements Runnable {

	final AnswerJsMessageHandler handler;
	final String json;

    WBDownloadParseTask(AnswerJsMessageHandler parent, String s) {
		handler = parent;
		json = s;
	}

	@Override
	public final void run() {
        // A new Gson instance is built per message. Malformed JSON makes Gson throw, and nothing
        // in this method catches it.
        WBDownLoadModel model = (WBDownLoadModel)(new Gson()).fromJson(json, WBDownLoadModel.class);
        DownloadHelper.download(handler.fragment.activity, model.result, null);
    }
}
