/*
 * Carries the Intent and the JSON playback state returned from full-screen board video.
 */
package com.calsazo.education.event;

import android.content.Intent;

import org.json.JSONObject;

/** 全屏白板视频返回时的播放状态 */
public class BoardPlaybackEvent {
	public Intent intent;
	public JSONObject playbackJson;
}
