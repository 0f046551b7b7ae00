/*
 * Runs in two steps: doInBackground packs the recording files into a zip off the main thread, then
 * onPostExecute posts that zip on the main thread. The static zipRecording and post can also be
 * called on their own.
 */
package com.melravan;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.net.ActivityHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;
import com.melravan.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Zips the recording (stroke index, audio, screenshot, question image) and posts it with its
 * duration to the board upload endpoint.
 */
public final class UploadTask extends AsyncTask<String, Void, File> {
	static final String UPLOAD_URL = "http://webapi.edu-service.example/teacher/api/board/upload";

	final DrawFragment fragment;

	UploadTask(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final File doInBackground(String... params) {
		return zipRecording();
	}

	public static File zipRecording() {
		// The zip goes into the directory that holds the stroke index file, next to the files it
		// packs, and is named board.zip.
		File zip = new File(new File(Utils.getWBFilePath()).getParentFile(), "board.zip");
		try {
			return Utils.zipFiles(zip, Utils.getWBFilePath(), Utils.getMp3FilePath(), Utils.getScreenShotFilePath(),
					Utils.getQimgFilePath());
		} catch (IOException e) {
			e.printStackTrace();
			// A null result reaches post, which reports it as a packaging failure instead of
			// sending anything.
			return null;
		}
	}

	@Override
	protected final void onPostExecute(File zip) {
		Activity activity = fragment.getActivity();
		// The fragment may have left its activity, or the activity may be closing, while the zip
		// was being built. Posting then would show toasts on an activity that is gone, so nothing
		// is sent.
		if (activity == null || activity.isFinishing())
			return;
		// The duration comes from the fragment at the moment the zip is ready, not when the task
		// started.
		post(activity, zip, fragment.recordedDuration);
	}

	// Sends the zip as "file" and the duration in ms as "duration".
	public static void post(Activity activity, File zip, long duration) {
		if (zip == null) {
			Toast.makeText(activity, "打包文件失败", Toast.LENGTH_LONG).show();
			return;
		}
		RequestParams params = new RequestParams();
		try {
			// Adding the file can fail with FileNotFoundException if the zip is gone by now. That
			// case gets the same toast as a failed zip.
			params.put("file", zip, "application/zip", zip.getName());
		} catch (FileNotFoundException e) {
			Toast.makeText(activity, "打包文件失败", Toast.LENGTH_LONG).show();
			return;
		}
		params.put("duration", String.valueOf(duration));
		// The stored cookie tag is handed to ActivityHelper before the post so that the request
		// carries the user's session.
		ActivityHelper.setCookieHeader(false, PreferenceStore.getCookieTag(activity));
		ActivityHelper.post(activity, false, UPLOAD_URL, params,
				new XXBHttpResponseHandler(activity, new UploadResponseHandler(activity)));
	}
}
