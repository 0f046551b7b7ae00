package com.melravan.wb20.service;

import android.os.ResultReceiver;

import com.melravan.service.WBWritingFileService;

/**
 * The smart-pen board's recorder: same files and events as WBWritingFileService, but without a
 * time limit, reporting the time recorded so far, and with pause and resume.
 */
public class WBWritingFileService20 extends WBWritingFileService {

	public WBWritingFileService20() {
		super("WBWritingFileService20");
	}

	/**
	 * Null when no recorder runs or the running one is the first board's, so callers null-check
	 * instead of casting.
	 */
	public static WBWritingFileService20 getInstance() {
		WBWritingFileService service = WBWritingFileService.getInstance();
		return service instanceof WBWritingFileService20 ? (WBWritingFileService20) service : null;
	}

	/**
	 * Every tick sends the elapsed time to the board's receiver, with no check against a limit.
	 */
	@Override
	protected void onTick(ResultReceiver receiver, long time) {
		receiver.send(RESULT_TIME, timeBundle(time));
	}

	public void pause() {
		pauseRecording();
	}

	// Returns how long the pause lasted in ms, or -1 if it was not paused.
	public long resume() {
		return resumeRecording();
	}

	public void stop() {
		release();
	}
}
