package com.melravan.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melravan.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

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

	/**
	 * Set only while onHandleIntent is recording, so the board can reach the running recorder.
	 */
	private static WBWritingFileService instance;

	// The voice: 16 kHz mono from the microphone, encoded to 32 kbit/s mp3.
	static final int SAMPLE_RATE = 16000;
	static final int BIT_RATE = 32;

	private AudioRecord recorder;
	private Thread encoder;
	private BufferedWriter writer;
	/**
	 * Volatile because release() is called from other threads while the worker loop reads it.
	 */
	private volatile boolean running;
	private long startTime;
	/**
	 * pauseStart is 0 when not paused; pausedTime sums all pauses that have ended.
	 */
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
		// The old screenshot is removed so a zip from this recording cannot pick it up.
		if (screenShot != null)
			new File(screenShot).delete();
		try {
			writer = new BufferedWriter(new FileWriter(Utils.getWBFilePath(), false));
		} catch (IOException e) {
			e.printStackTrace();
			// An index that cannot be opened is only reported; recording goes on, and write() then
			// drops the lines.
			if (receiver != null)
				receiver.send(RESULT_ERROR, null);
		}
		if (!startAudio(audio) && receiver != null)
			receiver.send(RESULT_ERROR, null);

		// startTime is set before instance, so callers that find the instance get a valid start.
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
		// Example: at 480000 ms, left is 120000, so RESULT_TIME and then a single RESULT_REMIND
		// are sent.
		long left = MAX_TIME - time;
		if (left <= 0) {
			// At or past 600000 ms only TIME_UP goes out, with 0, and the loop ends on its next
			// check.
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
		// The buffer size is in bytes and holds at least 16000 bytes, i.e. 8000 samples or half a
		// second. Math.max also covers the negative error codes.
		final int samples = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE) / 2;
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, samples * 2);
			recorder.startRecording();
			// startRecording can return without the mic; the state check turns that into the catch
			// below.
			if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
				throw new IllegalStateException("the microphone is not available");
			final AudioRecord record = recorder;
			final OutputStream out = new FileOutputStream(path, false);
			encoder = new Thread(new Runnable() {
				@Override
				public void run() {
					encode(record, out, samples);
				}
			}, "WBWritingFileService.mp3");
			encoder.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (recorder != null)
				recorder.release();
			recorder = null;
			return false;
		}
	}

	// Encodes what the microphone gives until the recording stops; what comes during a pause is
	// dropped. The mp3 frames are appended as they are made.
	private void encode(AudioRecord record, OutputStream out, int samples) {
		short[] pcm = new short[samples];
		// Worst-case mp3 size for that many samples, e.g. 8000 * 5 / 4 + 7200 = 17200 bytes.
		byte[] frames = new byte[samples * 5 / 4 + 7200];
		Mp3Encoder mp3 = new Mp3Encoder(SAMPLE_RATE, BIT_RATE);
		try {
			// The loop ends when finishRecording stops the recorder.
			while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				int n = record.read(pcm, 0, samples);
				// Reads go on during a pause so the recorder keeps draining; the samples are only
				// not encoded.
				if (n > 0 && !isPaused())
					out.write(frames, 0, mp3.encode(pcm, n, frames));
			}
			// Skipped if a write failed; the stream is still closed below.
			out.write(frames, 0, mp3.finish(frames));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void finishRecording() {
		// not under the lock: the encoder asks isPaused() until it has written its last frames
		if (recorder != null) {
			// stop() ends the encoder loop, join waits for the last frames, and only then is the
			// recorder released, which the encoder may still be reading.
			recorder.stop();
			try {
				encoder.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			recorder.release();
			recorder = null;
		}
		// The index is closed after the audio, so both files are done when instance clears.
		closeIndex();
	}

	/**
	 * Synchronized with write(), so a line is never written to a closed writer.
	 */
	private synchronized void closeIndex() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			writer = null;
		}
		// Only clears the field while it still points at this service.
		if (instance == this)
			instance = null;
	}

	// Appends one event line to the index file.
	public synchronized void write(String line) {
		// Lines before the start, after the end or after a failed open are dropped.
		if (writer == null)
			return;
		try {
			writer.write(line);
			writer.newLine();
			// Flushed per line so the file holds every event so far if the process dies.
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
		// Example: start 0, 5000 ms of ended pauses, paused since 20000, now 30000: 30000 - 0 -
		// 5000 - 10000 = 15000.
		return now - startTime - pausedTime - (pauseStart > 0 ? now - pauseStart : 0);
	}

	public synchronized boolean isPaused() {
		return pauseStart > 0;
	}

	protected synchronized void pauseRecording() {
		// A second pause is ignored, so the first start of the pause is kept.
		if (pauseStart > 0)
			return;
		pauseStart = System.currentTimeMillis();
	}

	// Returns how long the pause lasted, or -1 if not paused.
	protected synchronized long resumeRecording() {
		if (pauseStart <= 0)
			return -1;
		long interval = System.currentTimeMillis() - pauseStart;
		pausedTime += interval;
		pauseStart = 0;
		return interval;
	}

	// Ends the recording; the worker closes the files.
	public void release() {
		running = false;
	}
}
