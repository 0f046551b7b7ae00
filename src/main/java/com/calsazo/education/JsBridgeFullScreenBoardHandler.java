/*
 * Bridge handler that parses the page's playback state and passes it to DownloadHelper.openBoard
 * with a trailing 1. The callback function is not used.
 */
package com.calsazo.education;

import com.calsazo.education.util.DownloadHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fullScreenBoard {id, url, currentTime, paused}: plays the whiteboard full screen from the
 * page's position; the position comes back as BoardPlaybackEvent.
 */
final class JsBridgeFullScreenBoardHandler implements BridgeHandler {
    final JsBridgeActivity activity;

    JsBridgeFullScreenBoardHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            // All four keys are read with throwing getters, so a page that omits any of them or
            // sends a non-numeric currentTime opens no board.
            JSONObject json = new JSONObject(data);
            String id = json.getString("id");
            String url = json.getString("url");
            double currentTime = json.getDouble("currentTime");
            boolean paused = json.getBoolean("paused");
            DownloadHelper.openBoard(activity, url, id, paused, currentTime, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
