package com.melravan.wb20;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melravan.service.WBWritingFileService;

// Shows what the writing service reports: the time recorded and a failed microphone.
public final class ReadingMsgHandler extends Handler {
	final DrawFragment2 fragment;

	ReadingMsgHandler(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == WBWritingFileService.RESULT_TIME) {
			// For RESULT_TIME, obj must be a Long. Other message codes are ignored.
			fragment.updateClock((Long) msg.obj);
		} else if (msg.what == WBWritingFileService.RESULT_ERROR) {
			Toast.makeText(fragment, "无法录音，请检查麦克风权限", Toast.LENGTH_LONG).show();
		}
	}
}
