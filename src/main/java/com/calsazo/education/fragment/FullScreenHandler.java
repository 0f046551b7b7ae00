package com.calsazo.education.fragment;

import com.calsazo.education.util.DownloadHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * fullScreenBoard {id, url, currentTime, paused}: plays the whiteboard full screen from the
 * page's position; cancelFullScreen hands the position back.
 */
final class FullScreenHandler implements BridgeHandler {

	final AnswerFragment fragment;

	FullScreenHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		try {
			// Non-JSON data or a missing key throws JSONException; the board is then not opened
			// and the page gets no reply.
			JSONObject object = new JSONObject(data);
			String id = object.getString("id");
			String url = object.getString("url");
			double currentTime = object.getDouble("currentTime");
			boolean paused = object.getBoolean("paused");
			// Playback starts at the page's position and keeps its paused state.
			DownloadHelper.openBoard(fragment.activity, url, id, paused, currentTime, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
