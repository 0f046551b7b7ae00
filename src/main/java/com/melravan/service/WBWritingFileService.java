package com.melravan.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melravan.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records a whiteboard explanation: the voice goes to the mp3 path given in the extra "audio", the
 * strokes the board writes through write() go to the index file (Utils.getWBFilePath()), one event
 * a line:
 * <pre>
 * I,t,x,y,w,h          question image placed
 * D,t,x,y,argb,width   pen down      E,t,x,y,width   eraser down
 * M,t,x,y  move        U,t,x,y  up   P,t,page  page shown   C,t  all pages cleared
 * </pre>
 * t is the recording time in ms (pauses left out), positions and widths are in 1/10000 of the board
 * width. While recording it reports through the ResultReceiver in the extra "receiver".
 */
public class WBWritingFileService extends IntentService {
	public static final String ACTION_WRITE = "com.melravan.service.action.write";

	// Result codes; the time is in the bundle under "time".
	public static final int RESULT_TIME = 1;
	public static final int RESULT_REMIND = 2;
	public static final int RESULT_TIME_UP = 3;
	public static final int RESULT_ERROR = 4;

	// An explanation lasts at most 10 minutes; a reminder comes 2 minutes before the end.
	static final long MAX_TIME = 10 * 60 * 1000L;
	static final long REMIND_BEFORE = 2 * 60 * 1000L;

	private static WBWritingFileService instance;

	private MediaRecorder recorder;
	private BufferedWriter writer;
	private volatile boolean running;
	private long startTime;
	private long pausedTime;
	private long pauseStart;
	private boolean reminded;

	public WBWritingFileService() {
		super("WBWritingFileService");
	}

	protected WBWritingFileService(String name) {
		super(name);
	}

	public static WBWritingFileService getInstance() {
		return instance;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_WRITE.equals(intent.getAction()))
			return;
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		String audio = intent.getStringExtra("audio");

		String screenShot = Utils.getScreenShotFilePath();
		if (screenShot != null)
			new File(screenShot).delete();
		try {
			writer = new BufferedWriter(new FileWriter(Utils.getWBFilePath(), false));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!startAudio(audio) && receiver != null)
			receiver.send(RESULT_ERROR, null);

		startTime = System.currentTimeMillis();
		running = true;
		instance = this;
		// Reports the time once a second until released (or time is up for the first board).
		while (running) {
			if (receiver != null)
				onTick(receiver, getRecordTime());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
		}
		finishRecording();
	}

	/**
	 * Sends the time left, the reminder when 2 minutes are left, and time up after 10 minutes,
	 * which ends the recording.
	 */
	protected void onTick(ResultReceiver receiver, long time) {
		long left = MAX_TIME - time;
		if (left <= 0) {
			receiver.send(RESULT_TIME_UP, timeBundle(0));
			running = false;
			return;
		}
		receiver.send(RESULT_TIME, timeBundle(left));
		if (!reminded && left <= REMIND_BEFORE) {
			reminded = true;
			receiver.send(RESULT_REMIND, timeBundle(left));
		}
	}

	protected static Bundle timeBundle(long time) {
		Bundle bundle = new Bundle();
		bundle.putLong("time", time);
		return bundle;
	}

	private boolean startAudio(String path) {
		if (path == null)
			return false;
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// Android has no mp3 encoder: AAC (ADTS, readable while still recording) goes to the mp3 path.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return false;
		}
	}

	private synchronized void finishRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when nothing was recorded
			}
			recorder.release();
			recorder = null;
		}
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			writer = null;
		}
		if (instance == this)
			instance = null;
	}

	// Appends one event line to the index file.
	public synchronized void write(String line) {
		if (writer == null)
			return;
		try {
			writer.write(line);
			writer.newLine();
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// When the recording started, in System.currentTimeMillis() time.
	public long getStartTime() {
		return startTime;
	}

	// Recording time so far in ms, pauses left out.
	public synchronized long getRecordTime() {
		long now = System.currentTimeMillis();
		return now - startTime - pausedTime - (pauseStart > 0 ? now - pauseStart : 0);
	}

	public synchronized boolean isPaused() {
		return pauseStart > 0;
	}

	protected synchronized void pauseRecording() {
		if (pauseStart > 0)
			return;
		pauseStart = System.currentTimeMillis();
		if (recorder != null)
			recorder.pause();
	}

	// Returns how long the pause lasted, or -1 if not paused.
	protected synchronized long resumeRecording() {
		if (pauseStart <= 0)
			return -1;
		long interval = System.currentTimeMillis() - pauseStart;
		pausedTime += interval;
		pauseStart = 0;
		if (recorder != null)
			recorder.resume();
		return interval;
	}

	// Ends the recording; the worker closes the files.
	public void release() {
		running = false;
	}
}
