/*
 * Runs on its Looper's thread and turns the service result codes in msg.what into calls on
 * DrawFragment. RESULT_TIME carries the time as a Long in msg.obj.
 */
package com.melravan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melravan.service.WBWritingFileService;

/**
 * Shows what the writing service reports: the time left, the reminder, time up and a failed
 * microphone.
 */
public final class DrawHandler extends Handler {
	final DrawFragment fragment;

	DrawHandler(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the fragment left its activity are dropped.
		if (fragment.getActivity() == null)
			return;
		switch (msg.what) {
		case WBWritingFileService.RESULT_TIME:
			fragment.updateClock((Long) msg.obj);
			break;
		case WBWritingFileService.RESULT_REMIND:
			fragment.showRemindDialog();
			break;
		case WBWritingFileService.RESULT_TIME_UP:
			fragment.updateClock(0);
			fragment.showTimeUpDialog();
			break;
		case WBWritingFileService.RESULT_ERROR:
			Toast.makeText(fragment.getActivity(), "无法录音，请检查麦克风权限", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
